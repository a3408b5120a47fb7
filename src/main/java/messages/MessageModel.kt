package messages

import android.app.Activity
import app.model.ServiceInfo

/** A message of a screen's header: the service it is about (header), its subject and its text. */
class MessageModel private constructor(val header: String, val subject: String, val body: String, val service: ServiceInfo?) {

    class Builder {
        private var header = ""
        private var subject = ""
        private var body = ""
        private var service: ServiceInfo? = null

        fun setHeader(header: String) = apply { this.header = header }
        fun setSubject(subject: String) = apply { this.subject = subject }
        fun setBody(body: String) = apply { this.body = body }

        /** The service the message is about, shown by the given screen. */
        fun setAction(activity: Activity, service: ServiceInfo) = apply { this.service = service }

        fun build() = MessageModel(header, subject, body, service)
    }
}
