/*
 * Checks two Utils helpers. One lists a set of nodes as a returned string and another prints them,
 * and computeThreshold is checked for inputs across several orders of magnitude.
 */
package net.dalnonia.datamining.graph.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.gephi.graph.api.GraphModel;
import org.gephi.graph.api.Node;
import org.junit.jupiter.api.Test;

class UtilsTest {

    @Test
    void printsSetsOfNodes() {
        GraphModel model = GraphModel.Factory.newInstance();
        model.getNodeTable().addColumn("user description", String.class);
        Node ann = model.factory().newNode("ann");
        ann.setLabel("Ann");
        ann.setAttribute("user description", "likes graphs");
        Node ben = model.factory().newNode("ben");
        ben.setLabel("Ben");
        model.getGraph().addNode(ann);
        model.getGraph().addNode(ben);
        // LinkedHashSet keeps Ann before Ben, so the numbering in the expected strings is fixed.
        Set<Node> nodes = new LinkedHashSet(List.of(ann, ben));

        // A node without a description is listed with its label alone.
        assertEquals("0: Ann, likes graphs\n1: Ben\n", Utils.printSetOfNodesWithDescriptions(nodes));

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // printSetOfNodes writes to System.out, so the stream is swapped for a buffer. It is
        // restored in finally, even if the call throws.
        System.setOut(new PrintStream(printed));
        try {
            Utils.printSetOfNodes(nodes);
        } finally {
            System.setOut(out);
        }
        assertEquals("Ann, Ben, " + System.lineSeparator(), printed.toString());
    }

    @Test
    void computesThresholdsPerOrderOfMagnitude() {
        int[] inputs = {9, 57, 250, 4_500, 45_000, 450_000, 4_500_000, 10_000_000};
        // Each expected value pairs with the input at the same index, and the message names the
        // input when a value differs.
        int[] expected = {1, 15, 102, 1_004, 10_004, 100_004, 1_000_004, 1};
        for (int i = 0; i < inputs.length; i++) {
            assertEquals(expected[i], Utils.computeThreshold(inputs[i]), "threshold of " + inputs[i]);
        }
    }

}
