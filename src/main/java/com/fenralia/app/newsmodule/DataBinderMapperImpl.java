/*
 * Maps this module's layout resources to their binding classes for the AndroidX data binding
 * library. getDataBinder turns a layout resource id into a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks that the root view's tag names the same layout, and only then
 * constructs the matching BindingImpl. getLayoutId works the other way, from a tag string to a
 * resource id through InnerLayoutIdLookup, and collectDependencies returns the mappers of the
 * libraries this module depends on. The tables are filled in static initializers and only read
 * afterwards, so each layout must appear consistently in the constant list, in both lookups and in
 * the switch.
 */
package com.fenralia.app.newsmodule;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenralia.app.newsmodule.databinding.AppfacTxqcSmallvideoNewstyleitemBindingImpl;
import com.fenralia.app.newsmodule.databinding.BaoniaoNavlistPurtextitemFooterBindingImpl;
import com.fenralia.app.newsmodule.databinding.FragmentTxqcLivenavBindingImpl;
import com.fenralia.app.newsmodule.databinding.TxqcAudioliveNavlayoutBindingImpl;
import com.fenralia.app.newsmodule.databinding.TxqcLivenavVideoliveadapterBindingImpl;
import com.fenralia.app.newsmodule.databinding.TxqcRaidoliveItemBindingImpl;
import com.fenralia.app.newsmodule.databinding.TxqcVideoliveChannelProgramBindingImpl;
import com.fenralia.app.newsmodule.databinding.TxqcVideoliveLeftviewLayoutBindingImpl;
import com.fenralia.app.newsmodule.databinding.TxqcVideoliveRightviewLayoutBindingImpl;
import com.fenralia.app.newsmodule.databinding.TxqcVideovodChannelitemBindingImpl;
import com.fenralia.app.newsmodule.databinding.YunfuActivityOrgInvalidateBindingImpl;
import com.fenralia.app.newsmodule.databinding.YunfuAdapterAddmemberBindingImpl;
import com.fenralia.app.newsmodule.databinding.YunfuAdapterMsghomeOrgmsgBindingImpl;
import com.fenralia.app.newsmodule.databinding.YunfuAdapterOrgmsgItemBindingImpl;
import com.fenralia.app.newsmodule.databinding.YunfuOrgmsgJoinorgNormalmsgBindingImpl;
import com.fenralia.app.newsmodule.databinding.YunfuStudyFormOrgitemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids 1 to 16 stand for the module's layouts. They must stay above 0, because
   * SparseIntArray.get returns 0 for an unknown key and getDataBinder treats 0 as not handled
   * here.
   */
  private static final int LAYOUT_APPFACTXQCSMALLVIDEONEWSTYLEITEM = 1;

  private static final int LAYOUT_BAONIAONAVLISTPURTEXTITEMFOOTER = 2;

  private static final int LAYOUT_FRAGMENTTXQCLIVENAV = 3;

  private static final int LAYOUT_TXQCAUDIOLIVENAVLAYOUT = 4;

  private static final int LAYOUT_TXQCLIVENAVVIDEOLIVEADAPTER = 5;

  private static final int LAYOUT_TXQCRAIDOLIVEITEM = 6;

  private static final int LAYOUT_TXQCVIDEOLIVECHANNELPROGRAM = 7;

  private static final int LAYOUT_TXQCVIDEOLIVELEFTVIEWLAYOUT = 8;

  private static final int LAYOUT_TXQCVIDEOLIVERIGHTVIEWLAYOUT = 9;

  private static final int LAYOUT_TXQCVIDEOVODCHANNELITEM = 10;

  private static final int LAYOUT_YUNFUACTIVITYORGINVALIDATE = 11;

  private static final int LAYOUT_YUNFUADAPTERADDMEMBER = 12;

  private static final int LAYOUT_YUNFUADAPTERMSGHOMEORGMSG = 13;

  private static final int LAYOUT_YUNFUADAPTERORGMSGITEM = 14;

  private static final int LAYOUT_YUNFUORGMSGJOINORGNORMALMSG = 15;

  private static final int LAYOUT_YUNFUSTUDYFORMORGITEM = 16;

  /**
   * Keyed by R.layout resource id and valued by the local constants; the initial capacity of 16
   * matches the number of entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // Each put pairs a resource id with its constant. A layout left out here makes getDataBinder
    // return null for it, even if the switch has a case for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.appfac_txqc_smallvideo_newstyleitem, LAYOUT_APPFACTXQCSMALLVIDEONEWSTYLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.baoniao_navlist_purtextitem_footer, LAYOUT_BAONIAONAVLISTPURTEXTITEMFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_txqc_livenav, LAYOUT_FRAGMENTTXQCLIVENAV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.txqc_audiolive_navlayout, LAYOUT_TXQCAUDIOLIVENAVLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.txqc_livenav_videoliveadapter, LAYOUT_TXQCLIVENAVVIDEOLIVEADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.txqc_raidolive_item, LAYOUT_TXQCRAIDOLIVEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.txqc_videolive_channel_program, LAYOUT_TXQCVIDEOLIVECHANNELPROGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.txqc_videolive_leftview_layout, LAYOUT_TXQCVIDEOLIVELEFTVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.txqc_videolive_rightview_layout, LAYOUT_TXQCVIDEOLIVERIGHTVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.txqc_videovod_channelitem, LAYOUT_TXQCVIDEOVODCHANNELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunfu_activity_org_invalidate, LAYOUT_YUNFUACTIVITYORGINVALIDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunfu_adapter_addmember, LAYOUT_YUNFUADAPTERADDMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunfu_adapter_msghome_orgmsg, LAYOUT_YUNFUADAPTERMSGHOMEORGMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunfu_adapter_orgmsg_item, LAYOUT_YUNFUADAPTERORGMSGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunfu_orgmsg_joinorg_normalmsg, LAYOUT_YUNFUORGMSGJOINORGNORMALMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunfu_study_form_orgitem, LAYOUT_YUNFUSTUDYFORMORGITEM);
  }

  /**
   * Builds the binding for a single root view, and returns null when layoutId is not one of this
   * module's layouts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: an id missing from the table gives 0, fails the > 0 test and reaches the final
    // return null without reading the tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked before a case is chosen, so a known layout whose view has no tag fails
      // with RuntimeException rather than producing a null binding.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows one pattern: the tag must equal "layout/<name>_0" exactly, and
      // otherwise an IllegalArgumentException reports the tag it received. A wrong tag on a known
      // layout is therefore an error, not a null result.
      switch(localizedLayoutId) {
        // Traced example: R.layout.appfac_txqc_smallvideo_newstyleitem looks up to 1 and lands
        // here, and only the tag "layout/appfac_txqc_smallvideo_newstyleitem_0" yields a binding.
        case  LAYOUT_APPFACTXQCSMALLVIDEONEWSTYLEITEM: {
          if("layout/appfac_txqc_smallvideo_newstyleitem_0".equals(tag)) {
            return new AppfacTxqcSmallvideoNewstyleitemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for appfac_txqc_smallvideo_newstyleitem is invalid. Received: " + tag);
        }
        case  LAYOUT_BAONIAONAVLISTPURTEXTITEMFOOTER: {
          if("layout/baoniao_navlist_purtextitem_footer_0".equals(tag)) {
            return new BaoniaoNavlistPurtextitemFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for baoniao_navlist_purtextitem_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTXQCLIVENAV: {
          if("layout/fragment_txqc_livenav_0".equals(tag)) {
            return new FragmentTxqcLivenavBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_txqc_livenav is invalid. Received: " + tag);
        }
        case  LAYOUT_TXQCAUDIOLIVENAVLAYOUT: {
          if("layout/txqc_audiolive_navlayout_0".equals(tag)) {
            return new TxqcAudioliveNavlayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for txqc_audiolive_navlayout is invalid. Received: " + tag);
        }
        case  LAYOUT_TXQCLIVENAVVIDEOLIVEADAPTER: {
          if("layout/txqc_livenav_videoliveadapter_0".equals(tag)) {
            return new TxqcLivenavVideoliveadapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for txqc_livenav_videoliveadapter is invalid. Received: " + tag);
        }
        case  LAYOUT_TXQCRAIDOLIVEITEM: {
          if("layout/txqc_raidolive_item_0".equals(tag)) {
            return new TxqcRaidoliveItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for txqc_raidolive_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TXQCVIDEOLIVECHANNELPROGRAM: {
          if("layout/txqc_videolive_channel_program_0".equals(tag)) {
            return new TxqcVideoliveChannelProgramBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for txqc_videolive_channel_program is invalid. Received: " + tag);
        }
        case  LAYOUT_TXQCVIDEOLIVELEFTVIEWLAYOUT: {
          if("layout/txqc_videolive_leftview_layout_0".equals(tag)) {
            return new TxqcVideoliveLeftviewLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for txqc_videolive_leftview_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TXQCVIDEOLIVERIGHTVIEWLAYOUT: {
          if("layout/txqc_videolive_rightview_layout_0".equals(tag)) {
            return new TxqcVideoliveRightviewLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for txqc_videolive_rightview_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TXQCVIDEOVODCHANNELITEM: {
          if("layout/txqc_videovod_channelitem_0".equals(tag)) {
            return new TxqcVideovodChannelitemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for txqc_videovod_channelitem is invalid. Received: " + tag);
        }
        case  LAYOUT_YUNFUACTIVITYORGINVALIDATE: {
          if("layout/yunfu_activity_org_invalidate_0".equals(tag)) {
            return new YunfuActivityOrgInvalidateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for yunfu_activity_org_invalidate is invalid. Received: " + tag);
        }
        case  LAYOUT_YUNFUADAPTERADDMEMBER: {
          if("layout/yunfu_adapter_addmember_0".equals(tag)) {
            return new YunfuAdapterAddmemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for yunfu_adapter_addmember is invalid. Received: " + tag);
        }
        case  LAYOUT_YUNFUADAPTERMSGHOMEORGMSG: {
          if("layout/yunfu_adapter_msghome_orgmsg_0".equals(tag)) {
            return new YunfuAdapterMsghomeOrgmsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for yunfu_adapter_msghome_orgmsg is invalid. Received: " + tag);
        }
        case  LAYOUT_YUNFUADAPTERORGMSGITEM: {
          if("layout/yunfu_adapter_orgmsg_item_0".equals(tag)) {
            return new YunfuAdapterOrgmsgItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for yunfu_adapter_orgmsg_item is invalid. Received: " + tag);
        }
        case  LAYOUT_YUNFUORGMSGJOINORGNORMALMSG: {
          if("layout/yunfu_orgmsg_joinorg_normalmsg_0".equals(tag)) {
            return new YunfuOrgmsgJoinorgNormalmsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for yunfu_orgmsg_joinorg_normalmsg is invalid. Received: " + tag);
        }
        case  LAYOUT_YUNFUSTUDYFORMORGITEM: {
          if("layout/yunfu_study_form_orgitem_0".equals(tag)) {
            return new YunfuStudyFormOrgitemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for yunfu_study_form_orgitem is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids outside INTERNAL_LAYOUT_ID_LOOKUP, because every case either
    // returns or throws.
    return null;
  }

  /**
   * Variant for a layout given as several root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup, so indexing views[0] below stays within
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a null tag on a known layout still throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch lists no case, so after the tag check a known layout also falls through to
      // null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }
  /**
   * Reverse lookup from a tag string such as "layout/txqc_raidolive_item_0" to its R.layout id. A
   * null or unknown tag gives 0, the same no-match value that the SparseIntArray lookup uses.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The HashMap returns a null Integer for an unknown tag, and that null is turned into 0
    // instead of being unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0, "_all", is registered, so SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers of the base adapters library and of the reslib module, so layouts that
   * belong to those libraries are resolved by their own mappers; each call builds a new list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fenralia.app.reslib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the binding variable names in a nested class, so Java loads this table only when
   * convertBrIdToString first uses it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag-to-id table read by getLayoutId. Its 16 keys are the same tag strings that the cases of
   * getDataBinder accept, so both directions agree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      // Each key has the form "layout/<resource name>_0" and maps to the resource id that
      // INTERNAL_LAYOUT_ID_LOOKUP also uses as its key.
      sKeys.put("layout/appfac_txqc_smallvideo_newstyleitem_0", R.layout.appfac_txqc_smallvideo_newstyleitem);
      sKeys.put("layout/baoniao_navlist_purtextitem_footer_0", R.layout.baoniao_navlist_purtextitem_footer);
      sKeys.put("layout/fragment_txqc_livenav_0", R.layout.fragment_txqc_livenav);
      sKeys.put("layout/txqc_audiolive_navlayout_0", R.layout.txqc_audiolive_navlayout);
      sKeys.put("layout/txqc_livenav_videoliveadapter_0", R.layout.txqc_livenav_videoliveadapter);
      sKeys.put("layout/txqc_raidolive_item_0", R.layout.txqc_raidolive_item);
      sKeys.put("layout/txqc_videolive_channel_program_0", R.layout.txqc_videolive_channel_program);
      sKeys.put("layout/txqc_videolive_leftview_layout_0", R.layout.txqc_videolive_leftview_layout);
      sKeys.put("layout/txqc_videolive_rightview_layout_0", R.layout.txqc_videolive_rightview_layout);
      sKeys.put("layout/txqc_videovod_channelitem_0", R.layout.txqc_videovod_channelitem);
      sKeys.put("layout/yunfu_activity_org_invalidate_0", R.layout.yunfu_activity_org_invalidate);
      sKeys.put("layout/yunfu_adapter_addmember_0", R.layout.yunfu_adapter_addmember);
      sKeys.put("layout/yunfu_adapter_msghome_orgmsg_0", R.layout.yunfu_adapter_msghome_orgmsg);
      sKeys.put("layout/yunfu_adapter_orgmsg_item_0", R.layout.yunfu_adapter_orgmsg_item);
      sKeys.put("layout/yunfu_orgmsg_joinorg_normalmsg_0", R.layout.yunfu_orgmsg_joinorg_normalmsg);
      sKeys.put("layout/yunfu_study_form_orgitem_0", R.layout.yunfu_study_form_orgitem);
    }
  }
}
