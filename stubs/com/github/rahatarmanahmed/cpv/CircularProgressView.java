// Stand-in for the CircularProgressView library, which no registry here serves:
// the platform's spinning progress bar, started with a().
package com.github.rahatarmanahmed.cpv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CircularProgressView extends ProgressBar {

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the spinning. */
    public void a() {
        setIndeterminate(true);
        setVisibility(VISIBLE);
    }
}
