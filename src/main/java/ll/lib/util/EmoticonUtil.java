/*
 * Emoticon tags in a fixed order: 21 entries, numbered 0 to 20 by array position.
 */
package ll.lib.util;

/**
 * 表情: 下标即表情编号, 图片为assets下的emoticon/<编号>.gif
 */
public class EmoticonUtil {

    public static String[] emoticonData = {
            "[微笑]", "[撇嘴]", "[色]", "[发呆]", "[得意]", "[流泪]", "[害羞]",
            "[闭嘴]", "[睡]", "[大哭]", "[尴尬]", "[发怒]", "[调皮]", "[呲牙]",
            "[惊讶]", "[难过]", "[酷]", "[冷汗]", "[抓狂]", "[吐]", "[偷笑]"
    };
}
