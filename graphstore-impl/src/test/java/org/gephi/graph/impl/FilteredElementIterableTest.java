/*
 * Checks FilteredElementIterable over a graph's nodes. Each way of reading it should return only
 * the elements the predicate accepts. Its iterator refuses remove and parallelStream, and doBreak
 * ends an unfinished iteration.
 */
package org.gephi.graph.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Iterator;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import org.gephi.graph.api.Graph;
import org.gephi.graph.api.GraphModel;
import org.gephi.graph.api.Node;
import org.junit.jupiter.api.Test;

class FilteredElementIterableTest {

    @Test
    void filtersNodesLazilyAndReleasesTheLock() {
        GraphModel model = GraphModel.Factory.newInstance();
        Graph graph = model.getGraph();
        for (String id : new String[]{"a1", "b1", "a2", "b2", "a3"}) {
            graph.addNode(model.factory().newNode(id));
        }
        FilteredElementIterable<Node> onlyA = new FilteredElementIterable<>(graph.getNodes(),
                node -> ((String) node.getId()).startsWith("a"), Node.class);

        // Three of the five ids start with "a", and every view below returns those three.
        Node[] array = onlyA.toArray();
        assertEquals(3, array.length);
        assertEquals(Set.of("a1", "a2", "a3"), onlyA.toSet().stream().map(Node::getId).collect(Collectors.toSet()));
        assertEquals(3, onlyA.toCollection().size());
        assertEquals(3, StreamSupport.stream(onlyA.spliterator(), false).count());

        FilteredElementIterable<Node> partly = new FilteredElementIterable<>(graph.getNodes(), node -> true, Node.class);
        Iterator<Node> iterator = partly.iterator();
        iterator.next();
        assertThrows(UnsupportedOperationException.class, iterator::remove);
        // doBreak releases the lock still held by the unfinished iteration, so taking the write
        // lock right after is expected to succeed instead of waiting on it.
        partly.doBreak();
        graph.writeLock();
        graph.writeUnlock();

        assertThrows(UnsupportedOperationException.class, onlyA::parallelStream);
    }

}
