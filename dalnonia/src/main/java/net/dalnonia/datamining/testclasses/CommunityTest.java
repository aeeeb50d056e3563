package net.dalnonia.datamining.testclasses;

/**
 * Keeps Object's equals and hashCode, so two instances are never equal.
 */
public class CommunityTest {

    /**
     * Defaults to 0 until setId is called; any int is accepted.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
