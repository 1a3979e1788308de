/*
 * Builds a fixed directed graph of 13 nodes as adjacency lists and finds fewest-edge paths in it.
 * bfs runs solve, a breadth-first search that records each reached node's parent, then passes
 * those parents to reconstructPath, which walks back from the end node. An empty list means the
 * end node cannot be reached. Test builds a separate five-node Graph, and binarySearch prints its
 * result instead of returning it.
 */
package com.tormeria.numberbookdirectory.ui.layouts;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Queue;

public class BreadthFirst {
    /**
     * Node ids run from 0 to 12, because the adjacency array and both lists in solve are sized
     * from this.
     */
    int nbrOfNodes = 13;
    LinkedList<Integer>[] unweightedGrapg;

    public BreadthFirst(){
        unweightedGrapg = new LinkedList[nbrOfNodes];
        for(int i=0;i<nbrOfNodes;i++)
            unweightedGrapg[i] = new LinkedList<>();

        // Edges are directed: each add puts a child into the list of the indexed node, so 0 has
        // children 9, 7 and 11 in that order and none points back.
        unweightedGrapg[0].add(9);
        unweightedGrapg[0].add(7);
        unweightedGrapg[0].add(11);
        unweightedGrapg[3].add(2);
        unweightedGrapg[3].add(4);
        unweightedGrapg[6].add(5);
        unweightedGrapg[7].add(6);
        unweightedGrapg[7].add(11);
        unweightedGrapg[7].add(3);
        unweightedGrapg[8].add(12);
        unweightedGrapg[9].add(10);
        unweightedGrapg[9].add(8);
        unweightedGrapg[10].add(1);
    }

    public ArrayList<Integer> bfs(int start,int end){
        ArrayList<Integer> parents = solve(start);
        return reconstructPath(start,end,parents);
    }

    public ArrayList<Integer> solve(int start){
        Queue<Integer> queue = new ArrayDeque<>();
        queue.add(start);

        // Each node gets one slot. parents stays null for the start node and for any node never
        // reached, and that null is what ends the walk in reconstructPath.
        ArrayList<Boolean> visted = new ArrayList<>();
        ArrayList<Integer> parents = new ArrayList<>();

        for(int i=0;i<nbrOfNodes;i++){
            visted.add(false);
            parents.add(null);
        }

        // Marking start first keeps it from being queued again, so its parent stays null.
        visted.set(start,true);
        while (!queue.isEmpty()){
            Integer node = queue.poll();
            for(int child:unweightedGrapg[node]){
                // A node is marked when queued, not when polled. So each node is queued once, and
                // its parent is the first node that reached it.
                if(!visted.get(child)){
                    queue.add(child);
                    visted.set(child,true);
                    parents.set(child,node);
                }
            }
        }
        return parents;
    }

    public ArrayList<Integer> reconstructPath(int start,int end,ArrayList<Integer> parent){
        ArrayList<Integer> path = new ArrayList<>();
        // Follows parent links until a null. For bfs(0, 6) the links are 6 -> 7 -> 0, which the
        // reverse below turns into [0, 7, 6].
        for(Integer at=end;at!=null;at = parent.get(at)){
            path.add(at);
        }
        Collections.reverse(path);
        // If end was never reached, the path is just [end], so this check fails unless end equals
        // start.
        if(path.get(0) == start){
            return path;
        }
        return new ArrayList<>();
    }

    /**
     * Builds a five-node Graph, calls printGraph on it, then constructs a Bowling, which prints
     * its own lines.
     */
    public void Test(){
        Graph graph = new Graph(5);
        graph.addEdge(0,1);
        graph.addEdge(0,4);
        graph.addEdge(1,2);
        graph.addEdge(1,3);
        graph.addEdge(1,4);
        graph.addEdge(2,3);
        graph.addEdge(3,4);
        graph.printGraph();
        Bowling bowling = new Bowling();
    }

    public void binarySearch(int numArray[], int key) {
        int mid;
        int low = 0;
        int high = numArray.length - 1;
        // With low at 0 this equals (low + high) / 2, the form used inside the loop.
        mid = (high - low) / 2;
        // Expects numArray sorted ascending. The loop ends either by break on a match or when low
        // passes high, and the check below uses that to report absence.
        while (low <= high) {
            if (numArray[mid] < key) {
                low = mid + 1;
            } else if (numArray[mid] == key) {
                System.out.println("Element is found at index: " + mid);
                break;
            } else {
                high = mid - 1;
            }
            mid = (low + high) / 2;
        }
        if (low > high) {
            System.out.println("Element is not found!");
        }
    }
}
