package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A view group whose pressed state follows its children's; setters are found by reflection.
 */
public final class PressStateView extends FrameLayout {
    public PressStateView(Context context) {
        super(context);
    }
}
