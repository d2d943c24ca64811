package app.holder

/** A trim-path entry: start and end in percent, offset in degrees. */
class TrimPathContent(val start: Float, val end: Float, val offset: Float, val hidden: Boolean)
