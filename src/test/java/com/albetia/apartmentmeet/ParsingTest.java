/*
 * Checks, under Robolectric, how the app's shared parsing helpers handle successful, failed and
 * broken server answers. One test shows that models are filled from the result only for code 100,
 * with defaults for absent fields and distinct results for HTML or null input. The other reads
 * code, message and nested fields through JsonParse, including its -1 and null fallbacks.
 */
package com.albetia.apartmentmeet;

import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.model.ChengShiModel;
import com.albetia.apartmentmeet.model.FriendsListModel;
import com.albetia.apartmentmeet.model.LoginModel;
import com.albetia.hhbaseutils.HHModelUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The parsing every screen rests on: HHModelUtils (response to models) and JsonParse (code and fields). */
@RunWith(RobolectricTestRunner.class)
public class ParsingTest {

    @Test
    public void modelsAreFilledOnlyFromCode100() {
        // The numeric user_id 7 comes back as the string "7", and head_image, absent from the
        // JSON, reads as an empty string rather than null.
        LoginModel user = HHModelUtils.getModel("code", "result", LoginModel.class,
                "{\"code\":100,\"message\":\"ok\",\"result\":{\"user_id\":7,\"nick_name\":\"Ann\"}}", true);
        assertEquals("7", user.getUser_id());
        assertEquals("Ann", user.getNick_name());
        assertEquals("", user.getHead_image());
        // Uses the two-argument overload on the same response shape; the second city has no name,
        // yet both entries are kept.
        ChengShiModel cities = HHModelUtils.getModel(ChengShiModel.class,
                "{\"code\":100,\"result\":{\"open_city_list\":[{\"city_id\":\"11\",\"city_name\":\"郑州\"},{\"city_id\":\"12\"}]}}");
        assertEquals("郑州", cities.getOpen_city_list().get(0).getCity_name());
        assertEquals(2, cities.getOpen_city_list().size());
        List<FriendsListModel> friends = HHModelUtils.getModelList("code", "result", FriendsListModel.class,
                "{\"code\":100,\"result\":[{\"user_id\":\"1\"},{\"user_id\":\"2\"}]}", true);
        assertEquals("2", friends.get(1).getUser_id());
        assertTrue(HHModelUtils.getModelList(FriendsListModel.class, "{\"code\":101,\"message\":\"none\",\"result\":[]}").isEmpty());
        // A non-100 code still yields a model object, but its user_id is not taken from the
        // result.
        assertNotEquals("7", HHModelUtils.getModel(LoginModel.class, "{\"code\":101,\"result\":{\"user_id\":\"7\"}}").getUser_id());
        // Unparsable text gives a null model but an empty list, while null input gives null for
        // both.
        assertNull(HHModelUtils.getModel(LoginModel.class, "<html>502</html>"));
        assertNull(HHModelUtils.getModel(LoginModel.class, null));
        assertTrue(HHModelUtils.getModelList(FriendsListModel.class, "<html>502</html>").isEmpty());
        assertNull(HHModelUtils.getModelList(FriendsListModel.class, null));
    }

    @Test
    public void jsonParseReadsCodeMessageAndResult() {
        String good = "{\"code\":100,\"message\":\"done\",\"result\":{\"head_image\":\"h.jpg\"}}";
        assertEquals(100, JsonParse.getResponceCode(good));
        assertEquals("done", JsonParse.getHintMsg(good));
        assertEquals("h.jpg", JsonParse.getResult(good, "result", "head_image"));
        // Empty, null and truncated JSON all give code -1 rather than throwing.
        assertEquals(-1, JsonParse.getResponceCode(""));
        assertEquals(-1, JsonParse.getResponceCode(null));
        assertEquals(-1, JsonParse.getResponceCode("{\"code\":"));
        assertNull(JsonParse.getParamInfo("{\"code\":", "message"));
        // An array where an object is expected gives null rather than an exception.
        assertNull(JsonParse.getResult("{\"code\":100,\"result\":[]}", "result", "head_image"));
    }
}
