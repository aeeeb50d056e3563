/*
 * Builds a JsonPrinter summary of the example's two communities one step at a time: basic info,
 * top terms, relative terms, top users and colours. It then writes the summary and reads the JSON
 * back, and it also checks the rankings from ReturnTopNodes. Centralities are computed before any
 * step that ranks by betweenness.
 */
package net.dalnonia.datamining.io;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.dalnonia.datamining.graph.CommunityInfo;
import net.dalnonia.datamining.graph.ExampleNetwork;
import net.dalnonia.datamining.graph.GraphOperations;
import net.dalnonia.utils.Multiset;

import org.gephi.graph.api.Column;
import org.gephi.graph.api.Graph;
import org.gephi.graph.api.Node;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommunitySummaryTest {

    @TempDir
    Path tempDir;

    /**
     * Adds each argument once, so a repeated term builds up a count: "graph" given three times
     * counts 3.
     */
    private static Multiset<String> terms(String... terms) {
        Multiset<String> multiset = new Multiset();
        for (String term : terms) {
            multiset.addOne(term);
        }
        return multiset;
    }

    private static List<String> labels(Map<Node, Double> nodes) {
        return nodes.keySet().stream().map(Node::getLabel).toList();
    }

    @Test
    void summarisesCommunitiesAsJson() throws Exception {
        GraphOperations graphOps = ExampleNetwork.loadWithCommunities();
        graphOps.computeCentralitiesAndDistances();
        Graph graph = graphOps.getGm().getGraph();
        Column modColumn = graphOps.getGm().getNodeTable().getColumn("modularity_class");
        Integer first = ExampleNetwork.communityOf(graphOps, "alice");
        String name = String.valueOf(first);

        JsonPrinter printer = new JsonPrinter();
        Map<String, CommunityInfo> info = printer.createBasicCommunityInfo(graphOps, 5);
        // Each community has four members, so a minimum size of 5 keeps none and 4 keeps both.
        assertEquals(0, info.size());
        info = printer.createBasicCommunityInfo(graphOps, 4);
        assertEquals(2, info.size());

        Map<Integer, Map<String, Multiset<String>>> termsPerCommunity = Map.of(first, Map.of(
                "en", terms("graph", "graph", "graph", "node", "node", "edge"),
                "fr", terms("graphe", "noeud", "noeud", "graph")));
        // With two terms per language, English keeps graph (3) and node (2) and drops edge (1).
        // French keeps noeud (2) first, then one of the two terms tied at 1.
        printer.addTopTermsPerLanguageToCommunity(info, termsPerCommunity, 2, false);
        CommunityInfo community = info.get(name);
        assertEquals(List.of("graph", "node"), List.copyOf(community.getTopterms().get("en").keySet()));
        assertEquals(2, community.getTopterms().get("fr").size());
        assertEquals("noeud", community.getTopterms().get("fr").keySet().iterator().next());
        // With the flag true and one term, languages are pooled under "terms": graph counts 3 in
        // English plus 1 in French, giving 4.
        printer.addTopTermsPerLanguageToCommunity(info, termsPerCommunity, 1, true);
        assertEquals(Map.of("graph", 4), community.getTopterms().get("terms"));

        // Relative frequencies rank by the double values: node 2.0, then edge 1.0, while graph at
        // 0.5 falls outside the top two.
        printer.addTopTermsPerLanguagePerCommunityInRelativeFreqs(info,
                Map.of(first, Map.of("en", Map.of("graph", 0.5, "node", 2.0, "edge", 1.0))), 2, false);
        assertEquals(List.of("node", "edge"), List.copyOf(community.getTopTermsRelative().get("en").keySet()));

        printer.addTopUsersPerCommunity(info, graph, modColumn, "betweenesscentrality", 2);
        // Dave, with betweenness 12, heads Alice's community, where the other three have 0.
        assertEquals("Dave", community.getTopusers().keySet().iterator().next());
        assertEquals(2, community.getTopusers().size());
        printer.addCommunityColors(info, graph, modColumn);

        Path file = tempDir.resolve("communities.json");
        printer.persistCommunityInfoToFile(file.toString(), info);
        JSONObject json = new JSONObject(Files.readString(file));
        assertEquals(2, json.length());
        JSONObject written = json.getJSONObject(name);
        assertEquals(4, written.getInt("size"));
        // Four of the eight nodes give a 50% share.
        assertEquals(50.0, written.getDouble("share"));
        assertEquals(name, written.getString("name"));
        assertEquals(2, written.getJSONObject("topterms").getJSONObject("en").getInt("node"));
        assertEquals(12.0, written.getJSONObject("topusers").getDouble("Dave"));
        assertEquals(2.0, written.getJSONObject("topTermsRelative").getJSONObject("en").getDouble("node"));
        Node alice = graph.getNode("alice");
        // Each colour channel is written as the node's 0-1 float times 255, truncated. The hex
        // string is those three values in two-digit lower-case hex.
        assertEquals((int) (alice.r() * 255), written.getJSONObject("color").getInt("r"));
        assertEquals(String.format("#%02x%02x%02x", (int) (alice.r() * 255), (int) (alice.g() * 255), (int) (alice.b() * 255)),
                written.getJSONObject("color").getString("hexColor"));
    }

    @Test
    void returnsTopNodesHighestFirst() throws Exception {
        GraphOperations graphOps = ExampleNetwork.loadWithCommunities();
        graphOps.computeCentralitiesAndDistances();
        Graph graph = graphOps.getGm().getGraph();

        Map<Node, Double> top = ReturnTopNodes.returnTopNodes(graph, "betweenesscentrality", 3);
        assertEquals(3, top.size());
        // Dave and Erin, both at 12, come first, and every other node has 0.
        assertEquals(List.of(12.0, 12.0, 0.0), List.copyOf(top.values()));

        String community = String.valueOf(ExampleNetwork.communityOf(graphOps, "heidi"));
        // The community is passed as a string. In Heidi's group, Erin is the only node on the
        // bridge, so she ranks first.
        Map<Node, Double> topOfOne = ReturnTopNodes.returnTopNodesOfOneCommunity(graph, community, "betweenesscentrality", 1);
        assertEquals(List.of("Erin"), labels(topOfOne));
    }

}
