package preview

import androidx.appcompat.app.AppCompatActivity

/** The image preview screen's type, which the open ad checks for (no open ad over it); nothing else calls it. */
open class PreViewActivity : AppCompatActivity()
