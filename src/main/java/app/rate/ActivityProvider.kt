package app.rate

/** What RateDialog's callback is: a holder of the activity the rating goes back to (prompt.ActivityHolder). */
interface ActivityProvider : ScrollStateListener
