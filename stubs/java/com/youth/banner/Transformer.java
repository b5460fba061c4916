// Stand-in for the Banner 1.4 image carousel (com.youth.banner): page-turn animations.
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class Transformer {
    public static final Class<? extends ViewPager.PageTransformer> CubeIn = CubeInTransformer.class;
    public static final Class<? extends ViewPager.PageTransformer> Accordion = AccordionTransformer.class;

    /** Pages turn like the faces of a cube seen from outside. */
    public static class CubeInTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            page.setPivotX(position > 0 ? 0 : page.getWidth());
            page.setPivotY(page.getHeight() / 2f);
            page.setRotationY(-90f * position);
        }
    }

    /** Pages fold away at their outer edge like an accordion. */
    public static class AccordionTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            page.setPivotX(position < 0 ? 0 : page.getWidth());
            page.setScaleX(position < 0 ? 1f + position : 1f - position);
        }
    }
}
