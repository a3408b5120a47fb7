/*
 * Extends UserLog with a service id, passing customer id and type to the parent constructor.
 */
package app.logging2

import com.zendalix.mobile.core.loggly.model.UserLog

class ServiceUserLog(customerId: String, val serviceId: String, type: String) :
  UserLog(customerId, type)
