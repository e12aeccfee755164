package app.cylanex;

import androidx.fragment.app.Fragment;

/** First page of the debug screen; the recovered code gives it no content of its own. */
public class DebugFirstFragment extends Fragment {
}
