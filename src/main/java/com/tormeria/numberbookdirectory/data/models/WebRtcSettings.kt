package com.tormeria.numberbookdirectory.data.models

/**
 * The WebRtcSettings block of the Initialization reply. The app keeps it (Utils.saveWebRtcSettings) and reads
 * none of its fields, so it names none.
 */
class WebRtcSettings
