/*
 * Checks the generated data binding for the small-video item layout. Inflating through
 * DataBindingUtil yields the Impl class, stores it on the root, and gives each view with an id a
 * matching field. bind() rejects a tag for another layout variant, and a layout with no binding
 * gives no binding and is rejected by DataBindingUtil.bind.
 */
package com.fenralia.app.newsmodule.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.fenralia.app.newsmodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Data binding of the small-video item: DataBindingUtil finds this module's mapper through the app-level one. */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoItemBindingTest {
	private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

	@Test
	public void inflateGivesTheBindingWithItsViews() {
		// The parent supplies layout params, and false keeps the view unattached.
		AppfacTxqcSmallvideoNewstyleitemBinding binding = DataBindingUtil.inflate(inflater,
				R.layout.appfac_txqc_smallvideo_newstyleitem, new FrameLayout(RuntimeEnvironment.getApplication()), false);
		View root = binding.getRoot();
		// The declared type is abstract, and the concrete class is the Impl for this layout's
		// variant.
		assertTrue(binding instanceof AppfacTxqcSmallvideoNewstyleitemBindingImpl);
		// getBinding returns the instance stored on the root, which must be the one inflate
		// returned.
		assertSame(binding, DataBindingUtil.getBinding(root));
		// Each field must be the very view that findViewById finds, not a copy.
		assertSame(root.findViewById(R.id.logo), binding.logo);
		assertSame(root.findViewById(R.id.play_icon), binding.playIcon);
		assertSame(root.findViewById(R.id.shadowLayout), binding.shadowLayout);
		assertSame(root.findViewById(R.id.title), binding.title);
		assertSame(root.findViewById(R.id.userIcon), binding.userIcon);
		assertSame(root.findViewById(R.id.authorName), binding.authorName);
		assertSame(root.findViewById(R.id.hitCount), binding.hitCount);
	}

	@Test
	public void otherVariantsAndUnknownLayoutsAreNotBound() {
		View land = inflater.inflate(R.layout.appfac_txqc_smallvideo_newstyleitem, null);
		// bind selects a variant from the root's tag, and this tag names a variant with no
		// generated binding.
		land.setTag("layout-land/appfac_txqc_smallvideo_newstyleitem_0");
		try {
			AppfacTxqcSmallvideoNewstyleitemBinding.bind(land);
			fail("a tag of another variant was bound");
		} catch (IllegalArgumentException expected) {
			// The message names the offending tag.
			assertTrue(expected.getMessage(), expected.getMessage().contains("layout-land/"));
		}
		// A layout with no binding maps to 0 in every module's mapper: no binding, and its tag names no layout.
		assertNull(DataBindingUtil.inflate(inflater, R.layout.loading_state_layout, null, false));
		View plain = inflater.inflate(R.layout.loading_state_layout, null);
		// The tag has the binding format but names a layout the mapper does not know.
		plain.setTag("layout/loading_state_layout_0");
		try {
			DataBindingUtil.bind(plain);
			fail("an unknown layout tag was bound");
		} catch (IllegalArgumentException expected) {
			assertEquals("View is not a binding layout. Tag: layout/loading_state_layout_0", expected.getMessage());
		}
	}
}
