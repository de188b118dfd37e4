package ai.dordevik.anurasdk.output.network

// HttpResult is sealed in com.midator.pulse.request, so its two results are declared there; the
// network code names them from here.
internal typealias HttpSuccess<T> = com.midator.pulse.request.HttpSuccess<T>
typealias HttpFailure = com.midator.pulse.request.HttpFailure
