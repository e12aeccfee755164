package app.rate

/** The type RateDialog keeps its callback under; ActivityProvider is the one kind passed in. */
interface ScrollStateListener
