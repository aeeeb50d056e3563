/*
 * The steps build on each other. Modularity classes come before colouring, text extraction and the
 * community summary, and centralities come before node sizing, the top-node listing and the top
 * users. Results are printed to the console and written to the output folder as a JSON summary,
 * plus the graph as GEXF, PDF, SVG and PNG.
 */
import java.io.File;
import java.util.Map;

import net.dalnonia.datamining.graph.CommunityInfo;
import net.dalnonia.datamining.graph.GraphExporterMethods;
import net.dalnonia.datamining.graph.GraphExtractor;
import net.dalnonia.datamining.graph.GraphGetCommunityOfAUser;
import net.dalnonia.datamining.graph.GraphOperations;
import net.dalnonia.datamining.io.JsonPrinter;
import net.dalnonia.datamining.io.ReturnTopNodes;
import net.dalnonia.utils.Multiset;

import org.gephi.graph.api.Column;
import org.gephi.graph.api.Graph;
import org.gephi.graph.api.Node;

/**
 * Loads a GEXF file, finds, colours and summarises its communities, lays it out and exports it.
 * Arguments: the GEXF file, then the output folder.
 */
public class CommunityExample {

    public static void main(String[] args) throws Exception {
        // args[0] is the input and args[1] the output folder, so a missing argument ends in
        // ArrayIndexOutOfBoundsException. mkdirs also creates any missing parent folders.
        File outputFolder = new File(args[1]);
        outputFolder.mkdirs();

        GraphOperations graphOps = new GraphOperations();
        graphOps.loadGexf(args[0]);
        graphOps.computeCommunities(1.0);
        graphOps.colorCommunities();
        graphOps.computeCentralitiesAndDistances();
        graphOps.sizeNodesPerBetweennessCentrality(5, 15);
        graphOps.sizeLabelsPerBetweennessCentrality(1, 2);
        // Layout is the last change to the graph, so every export below shows the laid-out
        // positions.
        graphOps.spatialize(1);

        Graph graph = graphOps.getGm().getGraph();
        System.out.println("community of alice: " + new GraphGetCommunityOfAUser(graphOps).getCommunity("alice"));
        for (Map.Entry<Node, Double> top : ReturnTopNodes.returnTopNodes(graph, "betweenesscentrality", 3).entrySet()) {
            System.out.println("top node: " + top.getKey().getLabel() + " " + top.getValue());
        }

        // Texts can be gathered only once modularity classes exist; before that the extractor
        // returns null.
        Map<Integer, Map<String, Multiset<String>>> texts = new GraphExtractor(graphOps, false)
                .extractTextualAttributePerLanguageAndPerCommunities(false, "user description");
        Column modColumn = graphOps.getGm().getNodeTable().getColumn("modularity_class");
        JsonPrinter printer = new JsonPrinter();
        // A minimum size of 1 keeps every community.
        Map<String, CommunityInfo> communities = printer.createBasicCommunityInfo(graphOps, 1);
        // Keeps five terms per community, pooled across languages because the flag is true.
        printer.addTopTermsPerLanguageToCommunity(communities, texts, 5, true);
        printer.addTopUsersPerCommunity(communities, graph, modColumn, "betweenesscentrality", 3);
        printer.addCommunityColors(communities, graph, modColumn);
        printer.persistCommunityInfoToFile(new File(outputFolder, "communities.json").getPath(), communities);

        graphOps.exportToGexfFile(new File(outputFolder, "graph.gexf").getPath());
        GraphExporterMethods exporter = new GraphExporterMethods(graphOps, true, true, true, false);
        exporter.exportToPdf(new File(outputFolder, "graph.pdf").getPath());
        exporter.exportToSvg(new File(outputFolder, "graph.svg").getPath());
        exporter.exportToPng(1, new File(outputFolder, "graph.png").getPath(), false);
    }

}
