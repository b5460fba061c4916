/*
 * Plain bean for one gift message. Each field is private with a getter and setter, and nothing is
 * checked or derived. The snake_case field names are the JSON keys, so renaming a field or
 * accessor changes what a name-based JSON mapper reads and writes. Ints stay 0 and strings null
 * when a key is absent.
 */
package ll.lib.entity;

/**
 * A gift message, carried as JSON in IMCustomMessageEntity.value.
 */
public class MessageEntity {
    /**
     * Message kind as sent; it is separate from gift_type, and this class checks neither value.
     */
    private int type;
    private String uid;
    private String name;
    private String face;
    private String content;
    private String gift_name;
    private String gift_image;
    /**
     * Counts and ticket values are plain ints, so nothing here limits or validates them.
     */
    private int gift_count;
    private int gift_ticket;
    /**
     * 100 interactive, 101 animated, 103 special gift.
     */
    private int gift_type;
    /**
     * Stored as given; any multiplication with count or ticket happens outside this class.
     */
    private int gift_multiple;
    private int level;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getGift_image() {
        return gift_image;
    }

    public void setGift_image(String gift_image) {
        this.gift_image = gift_image;
    }

    public int getGift_count() {
        return gift_count;
    }

    public void setGift_count(int gift_count) {
        this.gift_count = gift_count;
    }

    public int getGift_ticket() {
        return gift_ticket;
    }

    public void setGift_ticket(int gift_ticket) {
        this.gift_ticket = gift_ticket;
    }

    public int getGift_type() {
        return gift_type;
    }

    public void setGift_type(int gift_type) {
        this.gift_type = gift_type;
    }

    public int getGift_multiple() {
        return gift_multiple;
    }

    public void setGift_multiple(int gift_multiple) {
        this.gift_multiple = gift_multiple;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
