/*
 * Binds the about-us layout to fixed view fields, tracks whether a rebind is pending, and provides
 * static inflate and bind factories. The constructor maps six views through mapBindings, using
 * sViewsWithIds to give each id its slot. It then marks the binding dirty so the framework
 * schedules executeBindings. executeBindings only clears the dirty state and writes nothing to the
 * views. Variable id 1 is reported as handled but nothing is stored for it.
 */
package com.zenvirio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvirio.R;
import com.zenvirio.utils.AppUtil;

public class ContentAboutUsBinding extends ViewDataBinding {
    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view resource id to its slot in the array that mapBindings returns. Slot 0 is the
     * root. Filled in the static block.
     */
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout copyrightLayout;
    public final TextView appNameText;
    public final ImageView customerServiceImage;
    public final ImageView aboutUsPicImage;
    public final TextView versionText;
    /**
     * Read and written only while holding this object's lock. Any nonzero value means a rebind is
     * pending.
     */
    private long dirtyFlags;
    private final RelativeLayout rootLayout;

    public ContentAboutUsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Setting -1 turns every flag bit on. invalidateAll() below overwrites it with 2 before the
        // constructor returns.
        this.dirtyFlags = -1;
        // Returns 6 slots: slot 0 is the root, and slots 1 to 5 come from sViewsWithIds. For
        // example, the view with id setting_about_us_version lands in bindings[2] and becomes
        // versionText.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.copyrightLayout = (LinearLayout) bindings[5];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.appNameText = (TextView) bindings[3];
        this.customerServiceImage = (ImageView) bindings[4];
        this.aboutUsPicImage = (ImageView) bindings[1];
        this.versionText = (TextView) bindings[2];
        // Tags the root view with this binding so the framework can find it from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 marks the binding dirty. hasPendingBindings() reports true for any nonzero value
            // until executeBindings() clears it.
            this.dirtyFlags = 2;
        }
        // Schedules executeBindings to run later; it does not run it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observable fields are tracked, so a field change never marks the binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false for any other id tells the caller that this binding does not know that
        // variable.
        switch (variableId) {
            case 1:
                return true;
            default:
                return false;
        }
    }

    public void setUtil(AppUtil util) {
    }

    public AppUtil getUtil() {
        return null;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags makes hasPendingBindings return false until invalidateAll runs
            // again.
            this.dirtyFlags = 0;
        }
    }

    public static ContentAboutUsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ContentAboutUsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ContentAboutUsBinding) DataBindingUtil.inflate(inflater, R.layout.content_about_us, root, attachToRoot, bindingComponent);
    }

    public static ContentAboutUsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ContentAboutUsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then relies on bind to check the layout tag.
        return bind(inflater.inflate(R.layout.content_about_us, null, false), bindingComponent);
    }

    public static ContentAboutUsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ContentAboutUsBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag generated for this layout. Any other tag, including null,
        // falls through to the exception.
        if ("layout/content_about_us_0".equals(view.getTag())) {
            return new ContentAboutUsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Each slot number here must match the index the constructor casts from bindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.setting_about_us_pic, 1);
        sViewsWithIds.put(R.id.setting_about_us_version, 2);
        sViewsWithIds.put(R.id.setting_about_us_appname, 3);
        sViewsWithIds.put(R.id.setting_about_us_customer_service, 4);
        sViewsWithIds.put(R.id.ll_copyright, 5);
    }
}
