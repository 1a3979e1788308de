/*
 * Prints one marker line to standard output when the class loads and three more per construction,
 * then calls Test.charNum.
 */
package com.tormeria.numberbookdirectory.ui.layouts;

class Bowling {
    static {
        System.out.println("assaad3");
    }

        public Bowling(){
            System.out.println("assaad1");
            System.out.println("assaad4");
            System.out.println("assaad2");
            Test.charNum("JavvvvaJJ2Ee");

        }
}
