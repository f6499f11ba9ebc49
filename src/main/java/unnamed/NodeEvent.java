/*
 * Immutable event carrying a single node id string.
 */
package unnamed;

public class NodeEvent {

    private final String noteId;

    public NodeEvent(String noteId) {
        this.noteId = noteId;
    }

    public String getNoteId() {
        return noteId;
    }
}
