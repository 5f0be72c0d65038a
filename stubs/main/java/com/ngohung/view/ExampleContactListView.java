// Small working stand-in for the ngohung contact list view (not served): a ListView whose fast
// scroll index is hidden while a search result is shown.
package com.ngohung.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ExampleContactListView extends ListView {
    private boolean fastScrollWanted = false;

    public ExampleContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setFastScrollEnabled(boolean enabled) {
        fastScrollWanted = enabled;
        super.setFastScrollEnabled(enabled);
    }

    public void setInSearchMode(boolean inSearchMode) {
        super.setFastScrollEnabled(fastScrollWanted && !inSearchMode);
    }
}
