package bidding

/** The build state an ad-list build passes between its steps, under the name the process banner uses. */
class BidConfig
