// Stand-in for internals of the OAID / device-id reader that the analytics and phone-login SDKs
// bundle (vendor id services; not available): no vendor service answers here, so no id is read.
package ai.dordevik.anurasdk.output.identifier

import java.lang.reflect.Method

/** The reflected system id provider; none is found here. */
object IdentifierReflection {
    var providerClass: Class<*>? = null
    var providerInstance: Any? = null
    var oaidMethod: Method? = null
}
