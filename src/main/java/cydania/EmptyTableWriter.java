/*
 * Writes a table with no slots: call startTable, then endTable.
 */
package cydania;

public final class EmptyTableWriter extends FlatTable {
    public static int endTable(BufferBuilder w) {
        return w.endTable();
    }

    public static void startTable(BufferBuilder b) {
        b.startTable(0);
    }
}
