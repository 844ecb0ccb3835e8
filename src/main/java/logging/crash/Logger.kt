package logging.crash

/** The tagged logger of [logging.core.Logger], under the name its crash-reporting callers use. */
typealias Logger = logging.core.Logger
