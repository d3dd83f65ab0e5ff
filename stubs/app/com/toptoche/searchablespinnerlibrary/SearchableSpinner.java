// Stand-in for SearchableSpinner (com.toptoche.searchablespinnerlibrary), which no registry here
// serves: a plain Spinner that layouts can hold. The search dialog of the original is not rebuilt.
package com.toptoche.searchablespinnerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class SearchableSpinner extends Spinner {

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
