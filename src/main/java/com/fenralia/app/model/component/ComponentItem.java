package com.fenralia.app.model.component;

import com.fenralia.app.model.adaptor.IRecyclerViewComponent;
import com.fenralia.app.model.news.ShowSwitch;
import com.fenralia.app.reslib.enums.GlobalSwitch;
import com.fenralia.app.reslib.enums.StyleOther;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One component of a catalog page or an article; it is its own list row, whose view type is its
 * widget code. orginDataObject keeps the whole component JSON, whose "element" array holds the
 * entries.
 */
public class ComponentItem implements IRecyclerViewComponent {
    public JSONObject orginDataObject;
    public ShowSwitch mShowSwitch;
    public int text_align;
    public int title_type;
    /** 1 shows only the comment list (set by the detail page). */
    public int type;
    public String name;
    public String sname;
    public int show_more;
    /** Page size of a list the component loads itself. */
    public int page;
    private String id;
    private int widget;
    private String title;
    private String element;
    private String navigate_id;
    private String category;
    private int style;
    private StyleOther style_other;
    private String logo;

    /**
     * Reads a component from its JSON; "element" may be an array or its text, and is stored in
     * orginDataObject as an array either way.
     */
    public static ComponentItem parse(JSONObject json) {
        ComponentItem item = new ComponentItem();
        item.orginDataObject = json;
        // A missing string key gives "" and a missing number gives 0, never null.
        item.id = json.optString("id");
        item.widget = json.optInt("widget");
        item.title = json.optString("title");
        item.text_align = json.optInt("text_align");
        item.title_type = json.optInt("title_type");
        item.show_more = json.optInt("show_more");
        // 3 when the JSON has no "page".
        item.page = json.optInt("page", 3);
        item.navigate_id = json.optString("navigate_id");
        item.category = json.optString("category");
        item.style = json.optInt("style");
        item.name = json.optString("name");
        item.sname = json.optString("sname");
        item.logo = json.optString("logo");
        // A string "element" is parsed and written back into the caller's JSON object. Later
        // readers of orginDataObject then see an array.
        Object element = json.opt("element");
        if (element instanceof String) {
            try {
                element = new JSONArray((String) element);
                json.put("element", element);
            } catch (JSONException e) {
                // Text that does not parse counts as no entries.
                element = null;
            }
        }
        // Anything other than an array, such as a missing value or a number, is stored as "[]".
        item.element = element instanceof JSONArray ? element.toString() : "[]";
        JSONObject styleOther = json.optJSONObject("style_other");
        if (styleOther != null) {
            // Without "style_other", getStyle_other() returns null.
            item.style_other = com.alibaba.fastjson.JSON.parseObject(styleOther.toString(), StyleOther.class);
        }
        ShowSwitch showSwitch = new ShowSwitch();
        // Without "show_switch" the global switches apply. With it, a flag is on only when its
        // value is 1, and a missing key means off. For example, {"show_hit_count":1} shows the hit
        // count and hides the rest.
        JSONObject switches = json.optJSONObject("show_switch");
        showSwitch.allowShowHitCount = switches == null ? GlobalSwitch.allowShowHitCount : switches.optInt("show_hit_count") == 1;
        showSwitch.allowShowInteractionCount = switches == null ? GlobalSwitch.allowShowInteractionCount : switches.optInt("show_interaction_count") == 1;
        showSwitch.allowShowPublishDate = switches == null ? GlobalSwitch.allowShowPublishDate : switches.optInt("show_publish_date") == 1;
        showSwitch.allowShowSource = switches == null ? GlobalSwitch.allowShowSource : switches.optInt("show_source") == 1;
        showSwitch.allowShowComment = switches == null ? GlobalSwitch.allowShowComment : switches.optInt("show_comment") == 1;
        item.mShowSwitch = showSwitch;
        return item;
    }

    @Override
    public ComponentItem getComponentModel() {
        // The component is its own row.
        return this;
    }

    @Override
    public int getItemType() {
        return widget;
    }

    public String getId() {
        return id;
    }

    public int getWidget() {
        return widget;
    }

    public String getTitle() {
        return title;
    }

    /** The entries as JSON-array text ("[]" when there are none). */
    public String getElement() {
        return element;
    }

    public String getNavigate_id() {
        return navigate_id;
    }

    public String getCategory() {
        return category;
    }

    public int getStyle() {
        return style;
    }

    public String getSname() {
        return sname;
    }

    public StyleOther getStyle_other() {
        return style_other;
    }

    public String getLogo() {
        return logo;
    }
}
