package net.dalnonia.datamining.graph;

import java.io.File;
import java.io.IOException;

/**
 * The example's network: Alice, Bob, Carol and Dave in one group, Erin, Frank, Grace and Heidi in
 * the other, joined by the single edge Dave - Erin; every node has a "user description".
 */
public class ExampleNetwork {

    public static GraphOperations load() throws IOException {
        GraphOperations graphOps = new GraphOperations();
        // Resolved against the working directory, so the tests must run from the dalnonia module
        // folder.
        graphOps.loadGexf(new File("../examples/network.gexf").getCanonicalPath());
        return graphOps;
    }

    public static GraphOperations loadWithCommunities() throws IOException {
        GraphOperations graphOps = load();
        // Resolution 1.0 splits the example into its two groups of four.
        graphOps.computeCommunities(1.0);
        graphOps.colorCommunities();
        return graphOps;
    }

    public static Integer communityOf(GraphOperations graphOps, String nodeId) {
        // getNode gives null for an unknown id, and the getAttribute call then throws.
        return (Integer) graphOps.getGm().getGraph().getNode(nodeId).getAttribute("modularity_class");
    }

}
