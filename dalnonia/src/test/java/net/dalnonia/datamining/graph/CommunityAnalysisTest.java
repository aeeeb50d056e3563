/*
 * Checks three community tools on the example network, where resolution 1.0 splits the eight nodes
 * into its two groups of four. GraphCommunityExtraction narrows the visible graph,
 * GraphGetCommunityOfAUser looks a node up by id, and GraphExtractor gathers each community's
 * descriptions. Each test loads its own copy of the network, so nodes hidden by the filtering test
 * do not affect the others.
 */
package net.dalnonia.datamining.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.dalnonia.utils.Multiset;

import org.gephi.graph.api.Graph;
import org.junit.jupiter.api.Test;

class CommunityAnalysisTest {

    @Test
    void keepsOnlyTheChosenCommunities() throws Exception {
        GraphOperations graphOps = ExampleNetwork.loadWithCommunities();
        GraphCommunityExtraction extraction = new GraphCommunityExtraction(graphOps);

        // An empty list is expected to filter nothing, so all eight nodes stay visible.
        extraction.extractCommunities(List.of());
        assertEquals(8, graphOps.getGm().getGraphVisible().getNodeCount());

        extraction.extractCommunities(List.of(ExampleNetwork.communityOf(graphOps, "alice")));
        Graph visible = graphOps.getGm().getGraphVisible();
        // Only the four nodes of Alice's group remain visible, and Dave is among them even though
        // he carries the bridge to Erin. The full graph still has eight nodes, so the other four
        // are hidden, not removed.
        assertEquals(4, visible.getNodeCount());
        assertTrue(visible.contains(graphOps.getGm().getGraph().getNode("dave")));
        assertEquals(4, graphOps.getGm().getGraph().getNodeCount() - visible.getNodeCount());
    }

    @Test
    void findsTheCommunityOfAUserIgnoringCase() throws Exception {
        GraphOperations graphOps = ExampleNetwork.loadWithCommunities();
        GraphGetCommunityOfAUser finder = new GraphGetCommunityOfAUser(graphOps);
        // The upper-case id is expected to match the node erin. An unknown id gives null rather
        // than an exception.
        assertEquals(ExampleNetwork.communityOf(graphOps, "erin"), finder.getCommunity("ERIN"));
        assertNull(finder.getCommunity("nobody"));
    }

    @Test
    void gathersTextsPerCommunity() throws Exception {
        GraphOperations graphOps = ExampleNetwork.load();
        GraphExtractor extractor = new GraphExtractor(graphOps, false);
        // Before modularity classes exist the extractor returns null, so communities must be
        // computed first.
        assertNull(extractor.extractUserDescriptionsPerLanguageAndPerCommunities(false));

        graphOps.computeCommunities(1.0);
        graphOps.colorCommunities();
        Integer first = ExampleNetwork.communityOf(graphOps, "alice");

        Map<Integer, Map<String, Multiset<String>>> raw = extractor.extractUserDescriptionsPerLanguageAndPerCommunities(false);
        // The false flag gives one entry per community. Passed true, the same call is expected to
        // give a single entry.
        assertEquals(2, raw.size());
        assertEquals(Set.of("GraphTheory researcher", "graph theory researcher!", "Networks & graphs", "I study networks since 2010"),
                raw.get(first).get("").getElementSet());
        assertEquals(1, extractor.extractUserDescriptionsPerLanguageAndPerCommunities(true).size());

        Map<Integer, Map<String, Multiset<String>>> cleaned = extractor.extractTextualAttributePerLanguageAndPerCommunities(false, "user description");
        assertEquals(2, cleaned.size());
        Multiset<String> texts = cleaned.get(first).get("");
        // Cleaning turns "GraphTheory researcher" and "graph theory researcher!" into the same
        // text. Four raw texts therefore become three distinct ones, and that merged text ranks
        // first with a count of 2.
        assertEquals(3, texts.getSize());
        Map.Entry<String, Integer> top = texts.sortDesc(texts).get(0);
        assertEquals("graph theory researcher", top.getKey());
        assertEquals(2, top.getValue());
    }

}
