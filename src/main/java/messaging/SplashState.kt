package messaging

import io.flutter.plugin.common.StandardMessageCodec

/** The bridge's message codec (Pigeon-style, standard encoding). */
class SplashState : StandardMessageCodec()
