package headless;

import androidx.fragment.app.Fragment;

/**
 * Fragment without a view, added to an activity only to hold work or state. Back navigation and
 * the toolbar's back button do not count it as a screen.
 */
public class HeadlessFragment extends Fragment {
}
