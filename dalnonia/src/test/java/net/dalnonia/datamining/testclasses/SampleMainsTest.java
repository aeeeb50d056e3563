/*
 * Runs two sample main methods with System.out captured. CommunityInfo's is expected to print
 * nothing, and TestSet's two fixed lines.
 */
package net.dalnonia.datamining.testclasses;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.dalnonia.datamining.graph.CommunityInfo;

import org.junit.jupiter.api.Test;

class SampleMainsTest {

    @Test
    void runsTheSampleMains() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            CommunityInfo.main(new String[0]);
            // This is checked before TestSet runs, so the final comparison covers TestSet's output
            // only.
            assertEquals("", printed.toString());
            TestSet.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String n = System.lineSeparator();
        assertEquals("test 2 id: 99" + n + "size: 2" + n, printed.toString());
    }

}
