/*
 * Exercises three separate helpers: the pinyin key from AppUtils.toPinyin, anchor placement of a
 * LayoutTarget inside an AnchorSize, and the JSON codec for MethodCall.
 */
package app.share;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import channel.MethodCall;
import layout.LayoutTarget;
import placement.AnchorSize;
import shape.FileInfoUpdateTask;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void pinyinKeyLowercasesAndKeepsCharactersWithoutATableEntry() {
        // Leading and trailing spaces are trimmed and Latin letters lowercased, so the key is the
        // trimmed lowercase name.
        assertEquals("report 2024.pdf", AppUtils.toPinyin("  Report 2024.PDF "));
        // the pinyin tables hold no data in this tree: a CJK character reads code 0 and stays as it is
        assertEquals("报告a", AppUtils.toPinyin("报告A"));
    }

    @Test
    public void anchorLayoutPlacesByPercentOrByOffsetFromTheRightMargin() {
        // The area is 1000 wide with margins of 100 on the left and 50 on the right, leaving 850
        // between them.
        AnchorSize size = new AnchorSize();
        size.width = 1000;
        size.height = 800;
        size.left = 100;
        size.right = 50;

        FileInfoUpdateTask percent = new FileInfoUpdateTask();
        percent.hUnit = 1;
        percent.hAnchor = 1;
        // hPercent 500 stands for one half here: 850 * 0.5 = 425, plus the left margin of 100
        // gives x = 525.
        percent.hPercent = 500;
        LayoutTarget target = new LayoutTarget();
        AppUtils.applyAnchorLayout(target, percent, size);
        assertEquals(Math.round((1000 - 100 - 50) * 0.5f) + 100, target.x);

        FileInfoUpdateTask offset = new FileInfoUpdateTask();
        offset.hBase = 0;
        // With this anchor the x is measured from the right margin line: 1000 - 50 = 950, plus the
        // bounds offset of 7 gives 957, overwriting the earlier x on the same target.
        offset.hAnchor = 5;
        offset.getBounds().x = 7;
        AppUtils.applyAnchorLayout(target, offset, size);
        assertEquals(1000 - 50 + 7, target.x);
    }

    @Test
    public void methodCallsRoundTripThroughTheJsonCodec() throws Exception {
        ByteBuffer encoded = AppUtils.INSTANCE.encodeMethodCall(new MethodCall(new JSONObject().put("page", 3), "open"));
        // The encoder leaves the position after the written bytes; flip rewinds it to zero and
        // sets the limit so the decoder reads exactly what was written.
        encoded.flip();
        MethodCall decoded = AppUtils.INSTANCE.decodeMethodCall(encoded);
        assertEquals("open", decoded.method);
        assertEquals(3, ((JSONObject) decoded.arguments).getInt("page"));
    }
}
