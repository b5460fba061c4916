package ll.lib.entity;

public class BottomDialogListItem {
    public String content;
    /**
     * -1 marks the cancel row.
     */
    public int type;
}
