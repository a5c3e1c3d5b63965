/*
 * Feeds a ViewPager one page per Displayable, each an ImageView showing that item's preview
 * resource. instantiateItem adds the new view to the pager and returns the view itself as the page
 * key, so isViewFromObject compares by equality and destroyItem removes that same view.
 */
package com.galrobex.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.galrobex.weather.vo.Displayable;
import com.bralarex.R;

import java.util.List;

import junit.framework.Assert;

public class ViewThemeAdapter extends PagerAdapter {

	private final LayoutInflater inflater;
	private final List<Displayable> list;

	public ViewThemeAdapter(final Context theContext,
			final List<Displayable> theList) {
		// A null list fails here through a JUnit assertion rather than later in getCount.
		Assert.assertNotNull(theList);

		inflater = LayoutInflater.from(theContext);
		list = theList;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object instantiateItem(final View theCollection,
			final int thePosition) {
		Displayable displayable = list.get(thePosition);

		ImageView view = (ImageView) inflater.inflate(R.layout.item_image, null);
		view.setImageResource(displayable.getPreview());

		((ViewPager) theCollection).addView(view, 0);

		return view;
	}

	@Override
	public void destroyItem(final View theCollection,
			final int thePosition,
			final Object theViewObject) {
		((ViewPager) theCollection).removeView((ImageView) theViewObject);
	}

	@Override
	public boolean isViewFromObject(final View theView,
			final Object theObject) {
		return theView.equals(theObject);
	}

}
