/*
 * Supplies a PagerAdapter whose pages each show one text from bilgiler, with the same-index entry
 * of tipler appended, in a scrollable TextView inside a new horizontal LinearLayout.
 * instantiateItem builds the page, attaches it to the container and returns the layout itself as
 * the page key. isViewFromObject can therefore compare by identity, and destroyItem removes that
 * same view. getCount takes the page count from bilgiler alone, so tipler must be at least as
 * long. Two listf overloads walk a directory tree recursively and do not touch the paging code.
 */
package com.tormeria.numberbookdirectory

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import java.io.File

/**
 * The constructor's Context is kept in mContext by the init block, so every page's views are
 * created with it.
 */
class CustomPagerAdapter(context: Context) : PagerAdapter() {
    /**
     * Page texts in page order; its size is the page count. Each entry is a source-code snippet
     * held as plain text, so the line breaks and indentation inside each string are exactly what
     * the TextView displays.
     */
    var bilgiler =
        arrayOf("   fun largestFour(arr :List<Int>) : Int{\n\n        val fourInt = intArrayOf(Integer.MIN_VALUE,Integer.MIN_VALUE,Integer.MIN_VALUE,Integer.MIN_VALUE)\n\n        for(i in arr){\n            var founded = false\n            var tempValue= 0\n            for(j in fourInt.indices){\n                if(i>fourInt[j]){\n                    tempValue =  fourInt[j]\n                    fourInt[j] = i\n                    founded = true\n                }\n                if(founded){\n                        for(k in j+1 until fourInt.size){\n                            val newTemp = fourInt[k]\n                            fourInt[k] = tempValue\n                            tempValue = newTemp\n                        }\n                    break\n                }\n            }\n        }\n        Log.wtf(\"largestFour\", fourInt.joinToString {\",\"} )\n        return fourInt.sum()\n\n    }",
            " fun computeClosestToZero(ts: Array<Int>): Int\n    {\n\n        var lastTemp = 0;\n        if(ts.isNotEmpty()){\n            lastTemp =ts[0]\n            for(i in ts){\n                val absLastTemp = Math.abs(lastTemp)\n                val absTemp = Math.abs(i)\n                if(absTemp < absLastTemp){\n                    lastTemp = i\n                }\n                else if(absTemp == absLastTemp && i > 0){\n                    lastTemp = i\n                }\n            }\n        }\n        return lastTemp\n    }","\n       public void binarySearch(int numArray[], int key){\n//        Arrays.binarySearch()\n        int first = 0;\n        int last=numArray.length-1;\n        int mid = (first + last)/2;\n        while( first <= last ){\n            if ( numArray[mid] < key ){\n                first = mid + 1;\n            }else if ( numArray[mid] == key ){\n                System.out.println(\"Element is found at index: \" + mid);\n                break;\n            }else{\n                last = mid - 1;\n            }\n            mid = (first + last)/2;\n        }\n        if ( first > last ){\n            System.out.println(\"Element is not found!\");\n        }\n    }","  int nbrOfNodes =13;\n    LinkedList<Integer> unweightedGrapg[];\n    public BreadthFirst(){\n        unweightedGrapg = new LinkedList[nbrOfNodes];\n        for (int i = 0; i <13 ; i++) {\n            unweightedGrapg[i] = new LinkedList<>();\n        }\n        unweightedGrapg[0].add(9);\n        unweightedGrapg[0].add(7);\n        unweightedGrapg[0].add(11);\n        unweightedGrapg[3].add(2);\n        unweightedGrapg[3].add(4);\n        unweightedGrapg[6].add(5);\n        unweightedGrapg[7].add(6);\n        unweightedGrapg[7].add(11);\n        unweightedGrapg[7].add(3);\n        unweightedGrapg[8].add(12);\n        unweightedGrapg[9].add(10);\n        unweightedGrapg[9].add(8);\n        unweightedGrapg[10].add(1);\n    }\n    public ArrayList<Integer> bfs(int startNode, int endNode){\n        ArrayList<Integer> prevNodes = solve(startNode);\n        return reconstructPath(startNode, endNode, prevNodes);\n    }\n    public ArrayList<Integer> solve(int startNode){\n        Queue<Integer> queue = new ArrayDeque<>();\n        queue.add(startNode);\n        ArrayList<Boolean> visited = new ArrayList<>();\n        ArrayList<Integer> prev = new ArrayList<>();\n        for (int i = 0; i<nbrOfNodes; i++){\n            visited.add(false);\n            prev.add(null);\n        }\n        visited.set(startNode, true);\n        while(!queue.isEmpty()){\n            int node = queue.poll();\n            LinkedList<Integer> neighbours = unweightedGrapg[node];\n            for (int neighbour : neighbours) {\n                if(!visited.get(neighbour)){\n                    queue.add(neighbour);\n                    visited.set(neighbour,true);\n                    prev.set(neighbour,node);\n                }\n            }\n        }\n        return  prev;\n    }\n    public ArrayList<Integer> reconstructPath(int startNode, int endNode, ArrayList<Integer> nodes){\n        ArrayList<Integer> shortestPath = new ArrayList<>();\n        for(Integer i = endNode ;i != null ; i = nodes.get(i)){\n            shortestPath.add(i);\n        }\n        Collections.reverse(shortestPath);\n        if(shortestPath.get(0) == startNode)\n            return shortestPath;\n\n        return new ArrayList<>();\n    }","    static void charNum(String inputString) {\n        HashMap<Character, Integer> charMap = new HashMap<Character, Integer>();\n        char[] strArray = inputString.toCharArray();\n        for(char c: strArray) {\n            if(charMap.containsKey(c)) {\n                charMap.put(c,  charMap.get(c)+1);\n            } else {\n                charMap.put(c, 1);\n            }\n        }\n        Set<Character> charInString = charMap.keySet();\n        for(Character ch: charInString) {\n            if(charMap.get(ch) > 1) {\n                System.out.println(ch +\" : \"+ charMap.get(ch));\n            }\n        }\n\n    }"," fun listf(directoryName: String?, files: MutableList<File?>) {\n        val directory = File(directoryName)\n\n        // Get all files from a directory.\n        val fList: Array<File> = directory.listFiles()\n        if (fList != null)\n            for (file in fList) {\n            if (file.isFile()) {\n                files.add(file)\n            } else if (file.isDirectory()) {\n                listf(file.getAbsolutePath(), files)\n            }\n        }\n    }"
            )
    /**
     * Suffixes appended to the page text of the same index. All six entries are empty, matching
     * the six texts, so pages show bilgiler unchanged. An array shorter than bilgiler would throw
     * ArrayIndexOutOfBoundsException in instantiateItem.
     */
    var tipler = arrayOf("", "", "", "", "", "")
    private val mContext: Context
    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        var isim = bilgiler[position]
        val tip = tipler[position]
        // Example: position 1 gives bilgiler[1] followed by tipler[1], which is empty, so the text
        // stays as it was.
        isim+=tip
        LayoutInflater.from(mContext)
        val layout = LinearLayout(mContext)
        layout.orientation = LinearLayout.HORIZONTAL
        val resize = TextView(layout.context)
        resize.text = isim
        // Lets the TextView scroll its own content, so a snippet taller than the page can still be
        // read.
        resize.movementMethod = ScrollingMovementMethod()
        layout.addView(resize)
        // The pager keeps only the returned key, so the view must be attached to the container
        // here. destroyItem later removes this same layout.
        collection.addView(layout)
        return layout
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        // Keys from this adapter are the layouts returned by instantiateItem, so the cast to View
        // holds.
        collection.removeView(view as View)
    }

    override fun getCount(): Int {
        // Six pages for the current array. Reassigning bilgiler changes the count, but the pager
        // sees the change only after notifyDataSetChanged.
        return bilgiler.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // This identity check works because instantiateItem returns the view itself as the key.
        return view === `object`
    }

    init {
        mContext = context
    }
    /**
     * Appends every regular file under directoryName to files, depth first. Files are added in
     * listFiles order, and each subfolder is descended into by its absolute path before the loop
     * moves on. Entries that are neither a file nor a directory are skipped.
     */
    fun listf(directoryName: String?, files: MutableList<File>) {
        val directory = File(directoryName)

        // get all the files from a directory
        val fList: Array<File> = directory.listFiles()
        for (file in fList) {
            if (file.isFile()) {
                files.add(file)
            } else if (file.isDirectory()) {
                listf(file.getAbsolutePath(), files)
            }
        }
    }
    /**
     * Returns a new list holding every entry of directoryName, folders included, followed for each
     * subfolder by that subfolder's own full listing. Regular files' absolute paths are printed as
     * they are met. Example: if listFiles gives a.txt before sub, and sub holds b.txt, the result
     * is [a.txt, sub, b.txt].
     */
    fun listf(directoryName: String?): List<File?>? {
        val f = File(directoryName)
        val files: MutableList<File?> = mutableListOf<File?>()
        val fList = f.listFiles()
        // Directories are added here too, so the result mixes folders and files.
        files.addAll(fList) //copy all files from the folder array into the list

        for (file in fList) {
            if (file.isFile()) {
                println(file.absolutePath)
            } else if (file.isDirectory()) {
                // The recursive call returns its own list rather than null, so the !! passes. Its
                // entries go after everything collected so far.
                files.addAll(listf(file.getAbsolutePath())!!)
            }
        }

        return files
    }
}
