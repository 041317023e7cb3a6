package com.fenralia.app.newsmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenralia.app.assembly.views.RoundAngleImageView;
import com.fenralia.app.newsmodule.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for the small-video item layout; it holds one non-null field for each view in the layout
 * that has an id.
 */
public abstract class AppfacTxqcSmallvideoNewstyleitemBinding extends ViewDataBinding {
  @NonNull
  public final TextView authorName;

  @NonNull
  public final TextView hitCount;

  @NonNull
  public final RoundAngleImageView logo;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ConstraintLayout shadowLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final CircleImageView userIcon;

  /**
   * The field order here must match the argument order used in the Impl constructor.
   */
  protected AppfacTxqcSmallvideoNewstyleitemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView authorName, TextView hitCount, RoundAngleImageView logo,
      ImageView playIcon, ConstraintLayout shadowLayout, TextView title, CircleImageView userIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authorName = authorName;
    this.hitCount = hitCount;
    this.logo = logo;
    this.playIcon = playIcon;
    this.shadowLayout = shadowLayout;
    this.title = title;
    this.userIcon = userIcon;
  }

  @NonNull
  public static AppfacTxqcSmallvideoNewstyleitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout., root, attachToRoot)
   */
  @NonNull
  @Deprecated
  public static AppfacTxqcSmallvideoNewstyleitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates appfac_txqc_smallvideo_newstyleitem and casts the result, so the layout must create
    // this binding type.
    return (AppfacTxqcSmallvideoNewstyleitemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.appfac_txqc_smallvideo_newstyleitem, root, attachToRoot, component);
  }

  @NonNull
  public static AppfacTxqcSmallvideoNewstyleitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout., null, false)
   */
  @NonNull
  @Deprecated
  public static AppfacTxqcSmallvideoNewstyleitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching; the caller adds the root view to a parent
    // itself.
    return (AppfacTxqcSmallvideoNewstyleitemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.appfac_txqc_smallvideo_newstyleitem, null, false, component);
  }

  public static AppfacTxqcSmallvideoNewstyleitemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static AppfacTxqcSmallvideoNewstyleitemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout; the layout id passed here must match that
    // view.
    return (AppfacTxqcSmallvideoNewstyleitemBinding)bind(component, view, R.layout.appfac_txqc_smallvideo_newstyleitem);
  }
}
