package app.scan

/**
 * Size and rotation of one preview frame, handed to the [FrameReceiver] with its data.
 */
class FrameMetadata(val width: Int, val height: Int, val rotation: Int)
