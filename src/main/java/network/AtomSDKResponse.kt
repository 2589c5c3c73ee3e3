package network

/**
 * A response of one SDK API call, as AutomationLogs.printAPIResponse takes it. That logger prints
 * nothing yet, so no member is read.
 */
class AtomSDKResponse<T>
