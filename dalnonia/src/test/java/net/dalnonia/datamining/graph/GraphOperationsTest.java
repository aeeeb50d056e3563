/*
 * Exercises GraphOperations from start to end: building a graph from node and edge calls, loading
 * the example GEXF, trimming by weight and degree, colouring communities, ranking and styling
 * nodes, laying out and exporting. Most tests start from ExampleNetwork, which holds two fully
 * linked groups of four joined only by Dave - Erin. The centrality and community figures below
 * follow from that shape. Files go to a JUnit temporary folder, except the one written for an
 * empty name, which the test deletes itself.
 */
package net.dalnonia.datamining.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.gephi.graph.api.Edge;
import org.gephi.graph.api.Graph;
import org.gephi.graph.api.Node;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GraphOperationsTest {

    @TempDir
    Path tempDir;

    /**
     * Collects node ids, so node sets can be compared whatever the iteration order.
     */
    private static Set<String> nodeIds(Graph graph) {
        return Arrays.stream(graph.getNodes().toArray()).map(n -> (String) n.getId()).collect(Collectors.toSet());
    }

    private static int rgb(Node node) {
        // The mask keeps the low 24 bits and drops the alpha byte, so colours are compared on red,
        // green and blue alone.
        return node.getColor().getRGB() & 0xFFFFFF;
    }

    @Test
    void buildsOneUndirectedEdgePerPairAndDropsWhatItCannotPlace() {
        GraphOperations graphOps = new GraphOperations();
        // initANewGraph is called before createNode and createEdge, and nothing reaches the graph
        // until loadGraph.
        graphOps.initANewGraph();
        graphOps.createNode("c", 0);
        // The two directions of a - b are expected to become one undirected edge whose weight is
        // the sum, 2 + 3 = 5.
        graphOps.createEdge("a", "b", 2.0, false);
        graphOps.createEdge("b", "a", 3.0, false);
        // A null target, and the unknown target with the last flag true, are expected to add
        // neither a node nor an edge. That leaves only a, b and c, with two edges.
        graphOps.createEdge("a", null, 1.0, false);
        graphOps.createEdge("a", "c", null, false);
        graphOps.createEdge("a", "unknown", 1.0, true);
        graphOps.createEdge("c", "a", 4.0, true);
        graphOps.loadGraph(false);

        Graph graph = graphOps.getGm().getGraph();
        assertEquals(Set.of("a", "b", "c"), nodeIds(graph));
        assertEquals(2, graph.getEdgeCount());
        Edge ab = graph.getEdge(graph.getNode("a"), graph.getNode("b"));
        assertEquals(5.0, ab.getWeight());
        // A node created only through an edge takes its id as its label.
        assertEquals("b", graph.getNode("b").getLabel());
    }

    @Test
    void loadsGexfWithNodeAttributes() throws Exception {
        Graph graph = ExampleNetwork.load().getGm().getGraph();
        assertEquals(8, graph.getNodeCount());
        // Thirteen edges fit two fully linked groups of four, 6 + 6, plus the bridge.
        assertEquals(13, graph.getEdgeCount());
        assertEquals("GraphTheory researcher", graph.getNode("alice").getAttribute("user description"));
    }

    @Test
    void trimsAndReweights() {
        GraphOperations graphOps = new GraphOperations();
        graphOps.initANewGraph();
        graphOps.createEdge("x", "y", 20.0, false);
        graphOps.createEdge("y", "z", 10.0, false);
        graphOps.createEdge("z", "x", 10.0, false);
        graphOps.createEdge("z", "w", 20.0, false);
        graphOps.createEdge("a", "b", 2.0, false);
        graphOps.createNode("e", 0);
        // Weights are expected to be halved on load, with the original kept in "true weight": y -
        // z goes from 10 to 5. The a - b edge at 2 is not among the four edges that remain.
        graphOps.loadGraphWithMinEdgeWeight(2);

        Graph graph = graphOps.getGm().getGraph();
        assertEquals(4, graph.getEdgeCount());
        Edge yz = graph.getEdge(graph.getNode("y"), graph.getNode("z"));
        assertEquals(5.0, yz.getWeight());
        assertEquals(10.0, yz.getAttribute("true weight"));

        graphOps.removeIsolatedNodes();
        // The isolated e is gone, and so are a and b.
        assertEquals(Set.of("x", "y", "z", "w"), nodeIds(graph));
        // w has degree 1 and is removed. x, y and z each have degree 2 and stay.
        graphOps.pruneLowDegreeNodes(2);
        assertEquals(Set.of("x", "y", "z"), nodeIds(graph));

        for (Edge edge : graph.getEdges().toArray()) {
            edge.setWeight(1);
        }
        // After every weight is overwritten with 1, weights are rebuilt from "true weight" with
        // the same halving. So 10 gives 5 for y - z, and 20 gives 10 for x - y.
        graphOps.normalizeWeightsWithNumericalColumn("true weight", null);
        assertEquals(5.0, yz.getWeight());
        assertEquals(10.0, graph.getEdge(graph.getNode("x"), graph.getNode("y")).getWeight());
    }

    @Test
    void findsAndColoursTwoCommunities() throws Exception {
        GraphOperations graphOps = ExampleNetwork.loadWithCommunities();
        Graph graph = graphOps.getGm().getGraph();
        // Community numbers come from the algorithm, so they are read off Alice and Heidi rather
        // than fixed in the test.
        Integer first = ExampleNetwork.communityOf(graphOps, "alice");
        Integer second = ExampleNetwork.communityOf(graphOps, "heidi");
        assertNotEquals(first, second);
        for (String id : new String[]{"bob", "carol", "dave"}) {
            assertEquals(first, ExampleNetwork.communityOf(graphOps, id));
            assertEquals(rgb(graph.getNode("alice")), rgb(graph.getNode(id)));
        }
        for (String id : new String[]{"erin", "frank", "grace"}) {
            assertEquals(second, ExampleNetwork.communityOf(graphOps, id));
        }
        assertNotEquals(rgb(graph.getNode("alice")), rgb(graph.getNode("heidi")));
    }

    @Test
    void ranksAndStylesNodesWithinTheGivenBounds() throws Exception {
        GraphOperations graphOps = ExampleNetwork.load();
        graphOps.computeCentralitiesAndDistances();
        graphOps.sizeNodesPerBetweennessCentrality(5, 15);
        graphOps.sizeLabelsPerBetweennessCentrality(2, 4);
        graphOps.colorNodesPerDegreeRanking();

        Graph graph = graphOps.getGm().getGraph();
        Node alice = graph.getNode("alice");
        Node dave = graph.getNode("dave");
        // Dave lies on every shortest path from Alice, Bob and Carol to the four nodes of the
        // other group, which gives 3 × 4 = 12.
        assertEquals(12.0, dave.getAttribute("betweenesscentrality"));
        // Alice, with betweenness 0, gets the lower bound of each range, and Dave, the highest,
        // gets the upper bound.
        assertEquals(5f, alice.size());
        assertEquals(15f, dave.size());
        assertEquals(2f, alice.getTextProperties().getSize());
        assertEquals(4f, dave.getTextProperties().getSize());
        // Alice has degree 3 and Dave has degree 4, so they sit at opposite ends of the degree
        // ranking and take its two end colours.
        assertEquals(0xFEF0D9, rgb(alice));
        assertEquals(0xB30000, rgb(dave));
    }

    @Test
    void laysOutWithinTheTimeLimit() throws Exception {
        GraphOperations graphOps = ExampleNetwork.load();
        Node alice = graphOps.getGm().getGraph().getNode("alice");
        float x = alice.x();
        float y = alice.y();
        long start = System.currentTimeMillis();
        // Only the time bound and a change of position are checked, not where the nodes end up.
        graphOps.spatialize(0);
        assertTrue(System.currentTimeMillis() - start < 1000);
        assertTrue(alice.x() != x || alice.y() != y);
    }

    @Test
    void exportsGexfToFileAndBytes() throws Exception {
        GraphOperations graphOps = ExampleNetwork.load();
        // A path with no extension is expected to gain ".gexf", while one that already ends in it
        // is kept as it is.
        graphOps.exportToGexfFile(tempDir.resolve("out").toString());
        String written = Files.readString(tempDir.resolve("out.gexf"));
        assertTrue(written.contains("<gexf") && written.contains("Alice"));

        graphOps.exportToGexfFile(tempDir.resolve("kept.gexf").toString());
        assertTrue(Files.exists(tempDir.resolve("kept.gexf")));
        // An empty path writes graph_test.gexf in the working directory. deleteIfExists returns
        // true only if that file was there, and it removes the file.
        graphOps.exportToGexfFile("");
        assertTrue(Files.deleteIfExists(Path.of("graph_test.gexf")));

        String bytes = new String(graphOps.exportToGexfByteArray(), StandardCharsets.UTF_8);
        assertTrue(bytes.contains("<gexf") && bytes.contains("Heidi"));
    }

    @Test
    void exportsPdfSvgAndPng() throws Exception {
        GraphOperations graphOps = ExampleNetwork.loadWithCommunities();
        GraphExporterMethods exporter = new GraphExporterMethods(graphOps, true, true, true, false);
        Path pdf = tempDir.resolve("graph.pdf");
        Path svg = tempDir.resolve("graph.svg");
        Path png = tempDir.resolve("graph.png");
        exporter.exportToPdf(pdf.toString());
        exporter.exportToSvg(svg.toString());
        exporter.exportToPng(1, png.toString(), false);

        // ISO-8859-1 maps each byte to one char, so the binary PDF can be read as text to check
        // its header.
        assertTrue(Files.readString(pdf, StandardCharsets.ISO_8859_1).startsWith("%PDF"));
        assertTrue(Files.readString(svg).contains("<svg"));
        BufferedImage image = ImageIO.read(png.toFile());
        // At scale 1 the PNG is expected to be 786 pixels wide and 1024 high.
        assertEquals(786, image.getWidth());
        assertEquals(1024, image.getHeight());
    }

}
