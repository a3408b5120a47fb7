/*
 * Converts between the app and API models and the postlogin storage entities in both directions,
 * covering customers, customer types, data sources, service types and services. toBundleDto
 * flattens a PostLogin into a ClientBundle by sending the customer through toCustomerDto and each
 * service through toProductDto. toSubscription rebuilds a PostLogin through the reverse functions
 * toCustomer and toProductEntity. Every enum conversion is an exhaustive when over same-named
 * constants, so adding a constant to an enum fails compilation until its mapping is extended.
 * Going in, the service subtype is picked from the stored type; going out, it is picked from the
 * model's runtime class.
 */
package mapping

import relation.ClientBundle
import app.model.CopperServiceModel
import app.model.FwaServiceModel
import app.model.HomeServiceModel
import app.model.MobileService
import app.model.PostLogin
import app.model.ServiceInfo
import com.zendalix.mobile.commons.api.model.ClientType
import com.zendalix.mobile.commons.api.model.Customer
import com.zendalix.mobile.commons.api.model.DataSourceType
import com.zendalix.mobile.commons.api.model.ServiceType
import postlogin.AccountServiceEntity
import postlogin.CustomerEntity
import postlogin.CustomerType
import postlogin.DataSource
import postlogin.PostLoginEntity
import postlogin.ServiceType2

/**
 * The inverse of toClientCategory, used by toCustomer when it reads a stored customer.
 */
fun CustomerType.toClientType() = when(this){
    CustomerType.PHYSICAL_PERSON -> ClientType.PHYSICAL_PERSON
    CustomerType.PHYSICAL_PERSON_SMB-> ClientType.PHYSICAL_PERSON_SMB
    CustomerType.LEGAL_PERSON_SMB -> ClientType.LEGAL_PERSON_SMB
    CustomerType.UNKNOWN -> ClientType.UNKNOWN
}

/**
 * Used by toCustomerDto; mapping a constant here and back through toClientType returns the same
 * constant.
 */
fun ClientType.toClientCategory(): CustomerType {
    return when(this){
        ClientType.PHYSICAL_PERSON -> CustomerType.PHYSICAL_PERSON
        ClientType.PHYSICAL_PERSON_SMB-> CustomerType.PHYSICAL_PERSON_SMB
        ClientType.LEGAL_PERSON_SMB -> CustomerType.LEGAL_PERSON_SMB
        ClientType.UNKNOWN -> CustomerType.UNKNOWN
    }
}

/**
 * Picks the model subclass from the stored type. Each branch copies the shared fields, converts
 * dataSource through toDataSourceType and turns a null billingAddress into an empty string.
 */
fun postlogin.AccountServiceEntity.toProductEntity(): ServiceInfo {
  return  when (type){
      // The home, copper and fwa models each carry contextHomeServices, with null stored as an
      // empty string.
      ServiceType2.HOME-> HomeServiceModel(dataSource=dataSource.toDataSourceType()
          ,type= ServiceType.HOME
          ,accountIntegrationId=accountIntegrationId
          ,contextProductAcquisitionId=contextProductAcquisitionId
          ,responsysRegisterId=responsysRegisterId
          ,contextAccountId=contextAccountId
          ,serviceId=serviceId
          ,description=description
          ,alias=alias
          ,logged=logged
          ,billingAddress=billingAddress ?:""
          ,contextHomeServices= contextHomeServices ?:""
      )

      ServiceType2.COPPER->  CopperServiceModel(dataSource=dataSource.toDataSourceType()
          ,type= ServiceType.COPPER
          ,accountIntegrationId=accountIntegrationId
          ,contextProductAcquisitionId=contextProductAcquisitionId
          ,responsysRegisterId=responsysRegisterId
          ,contextAccountId=contextAccountId
          ,serviceId=serviceId
          ,description=description
          ,alias=alias
          ,logged=logged
          ,billingAddress=billingAddress ?:""
          ,contextHomeServices= contextHomeServices ?:""
      )

      ServiceType2.FWA->  FwaServiceModel(dataSource=dataSource.toDataSourceType()
          ,type= ServiceType.FWA
          ,accountIntegrationId=accountIntegrationId
          ,contextProductAcquisitionId=contextProductAcquisitionId
          ,responsysRegisterId=responsysRegisterId
          ,contextAccountId=contextAccountId
          ,serviceId=serviceId
          ,description=description
          ,alias=alias
          ,logged=logged
          ,billingAddress=billingAddress ?:""
          ,contextHomeServices= contextHomeServices ?:""
      )

      // Only the mobile model takes market, submarket and segment, and it does not take
      // contextHomeServices; market falls back to an empty string, while submarket and segment
      // pass through unchanged.
      ServiceType2.MOBILE ->  MobileService(dataSource=dataSource.toDataSourceType()
          ,type= ServiceType.MOBILE
          ,accountIntegrationId=accountIntegrationId
          ,contextProductAcquisitionId=contextProductAcquisitionId
          ,responsysRegisterId=responsysRegisterId
          ,contextAccountId=contextAccountId
          ,serviceId=serviceId
          ,description=description
          ,alias=alias
          ,logged=logged
          ,billingAddress=billingAddress ?:""
          , market=market ?:""
          , submarket=submarket
          , segment=segment
      )

      // Stored UNKNOWN services become a plain ServiceInfo, which toProductDto later handles in
      // its else branch.
      ServiceType2.UNKNOWN ->  this.toUnknownProductEntity()
  }
}

/**
 * The result is tagged ServiceType.HOME, and toProductDto takes its stored type from that field,
 * so a service read as UNKNOWN is written back with type HOME; contextHomeServices is not carried
 * over.
 */
private fun postlogin.AccountServiceEntity.toUnknownProductEntity():ServiceInfo{
     return ServiceInfo(dataSource=dataSource.toDataSourceType()
        ,type= ServiceType.HOME
        ,accountIntegrationId=accountIntegrationId
        ,contextProductAcquisitionId=contextProductAcquisitionId
        ,responsysRegisterId=responsysRegisterId
        ,contextAccountId=contextAccountId
        ,serviceId=serviceId
        ,description=description
        ,alias=alias
        ,logged=logged
        ,billingAddress=billingAddress ?:""
    )
}

/**
 * Copies the stored customer fields one to one; only type needs converting, through toClientType.
 */
fun CustomerEntity.toCustomer() = Customer(
   document = document,
   documentType = documentType,
   gender = gender,
   name = name,
   surname = surname,
   marketingCloudClientId = marketingCloudClientId,
   marketingCloudHashed = marketingCloudHashed,
   country = country,
   convergent =  convergent,
   segmentLevel1 =  segmentLevel1,
   segmentLevel2 =  segmentLevel2,
   email =   email,
   type = type.toClientType()
)
/**
 * The reverse of toCustomer. A null email is saved as an empty string, so reading it back through
 * toCustomer gives "" rather than null.
 */
fun Customer.toCustomerDto() = CustomerEntity(
    document = document,
    name = name,
    surname = surname,
    documentType = documentType,
    gender = gender,
    marketingCloudClientId = marketingCloudClientId,
    marketingCloudHashed = marketingCloudHashed,
    country = country,
    convergent = convergent,
    segmentLevel1 = segmentLevel1,
    segmentLevel2 = segmentLevel2,
    email = email ?: "",
    type = this.type.toClientCategory()
)


/**
 * Used by every toProductEntity branch.
 */
fun DataSource.toDataSourceType(): DataSourceType {
    return when(this){
        DataSource.UNKNOWN -> DataSourceType.UNKNOWN
        DataSource.TA ->DataSourceType.TA
        DataSource.OPEN ->DataSourceType.OPEN
        DataSource.SALESFORCE ->DataSourceType.SALESFORCE
    }
}
/**
 * Chooses the branch by runtime class with is checks, which are tested top to bottom so the first
 * matching type wins. Any ServiceInfo that is none of the four models, including those built by
 * toUnknownProductEntity, takes the else branch. Fields a branch does not pass, such as
 * contextHomeServices for copper or market for home, are left to the entity constructor's
 * defaults.
 */
fun ServiceInfo.toProductDto():postlogin.AccountServiceEntity{
    return  when (this){
        is HomeServiceModel ->  postlogin.AccountServiceEntity(
            serviceId = serviceId,
            alias = alias,
            dataSource = dataSource.toDataSourceKind(),
            type = type.toServiceKind(),
            accountIntegrationId = accountIntegrationId,
            contextProductAcquisitionId = contextProductAcquisitionId,
            responsysRegisterId = responsysRegisterId,
            contextAccountId = contextAccountId,
            description = description,
            logged = logged,
            contextHomeServices = contextHomeServices,
            billingAddress = billingAddress
        )
        is MobileService -> postlogin.AccountServiceEntity(
            serviceId = serviceId,
            alias = alias,
            dataSource = dataSource.toDataSourceKind(),
            type = type.toServiceKind(),
            accountIntegrationId = accountIntegrationId,
            contextProductAcquisitionId =  contextProductAcquisitionId,
            responsysRegisterId = responsysRegisterId,
            contextAccountId =  contextAccountId,
            description = description,
            logged = logged,
            market = market,
            submarket = submarket,
            segment = segment,
            billingAddress = billingAddress
        )
        is CopperServiceModel -> postlogin.AccountServiceEntity(
            serviceId = serviceId,
            alias = alias,
            dataSource =dataSource.toDataSourceKind(),
            type = type.toServiceKind(),
            accountIntegrationId = accountIntegrationId,
            contextProductAcquisitionId =  contextProductAcquisitionId,
            responsysRegisterId = responsysRegisterId,
            contextAccountId = contextAccountId,
            description = description,
            logged =logged,
            billingAddress = billingAddress

        )
        is FwaServiceModel -> postlogin.AccountServiceEntity(
            serviceId = serviceId,
            alias = alias,
            dataSource = dataSource.toDataSourceKind(),
            type = type.toServiceKind(),
            accountIntegrationId = accountIntegrationId,
            contextProductAcquisitionId =  contextProductAcquisitionId,
            responsysRegisterId = responsysRegisterId,
            contextAccountId = contextAccountId,
            description = description,
            logged = logged,
            contextHomeServices = contextHomeServices,
            billingAddress = billingAddress
        )
        else -> postlogin.AccountServiceEntity(
            serviceId = serviceId,
            alias = alias,
            dataSource = dataSource.toDataSourceKind(),
            type = type.toServiceKind(),
            accountIntegrationId = accountIntegrationId,
            contextProductAcquisitionId =  contextProductAcquisitionId,
            responsysRegisterId = responsysRegisterId,
            contextAccountId = contextAccountId,
            description = description,
            logged = logged,
            billingAddress = billingAddress
        )
    }
}

/**
 * The inverse of toDataSourceType, used by every toProductDto branch.
 */
fun DataSourceType.toDataSourceKind(): DataSource {
    return when(this){
        DataSourceType.SALESFORCE-> DataSource.SALESFORCE
        DataSourceType.OPEN-> DataSource.OPEN
        DataSourceType.TA-> DataSource.TA
        DataSourceType.UNKNOWN-> DataSource.UNKNOWN
    }
}

/**
 * Gives toProductDto the stored type from the model's type field rather than from its runtime
 * class.
 */
fun ServiceType.toServiceKind(): ServiceType2 {
    return when(this){
        ServiceType.HOME-> ServiceType2.HOME
        ServiceType.COPPER-> ServiceType2.COPPER
        ServiceType.MOBILE-> ServiceType2.MOBILE
        ServiceType.FWA-> ServiceType2.FWA
        ServiceType.UNKNOWN-> ServiceType2.UNKNOWN
    }
}

/**
 * Builds the storage bundle. The customer goes through toCustomerDto, so a null email is saved as
 * empty.
 */
fun PostLogin.toBundleDto(): ClientBundle {

    val postLoginEntity = PostLoginEntity(
        customer = customer.toCustomerDto(),
        timestamp = timestamp,
        isFan =  isFan,
        customerJson =  customerJson,
        servicesJson = servicesJson
    )

    // Converts each service in order with toProductDto; duplicates are kept here and are only
    // removed when toSubscription reads the bundle back.
    val services = services.map {
        it.toProductDto()
    }

    // Stored in its own field of the bundle, whether or not the services list also contains it.
    val currentService = currentService.toProductDto()

    return ClientBundle(
        PostLogin = postLoginEntity,
        services = services,
        currentService =  currentService
    )
}

/**
 * Rebuilds the app model from a stored bundle, the reverse of toBundleDto.
 */
fun ClientBundle.toSubscription(): PostLogin {

    val customer = this.PostLogin.customer.toCustomer()
    // Throws NoSuchElementException when no stored service is marked as logged
    val currentService = services.first { it.logged }.toProductEntity()
    // Converts every stored service, then drops each entry equal to an earlier one under the
    // models' equals, keeping the order of first occurrences.
    val services = services.map { it.toProductEntity() }.distinct()

    return PostLogin(
        customer = customer,
        serviceLogged = currentService,
        services = services.toMutableList(),
        timestamp = this.PostLogin.timestamp,
        customerJson =  this.PostLogin.customerJson,
        servicesJson =  this.PostLogin.servicesJson
    ).apply {
        // Inside apply, this is the new PostLogin, so the label is needed to reach the bundle's
        // stored currentService rather than the local value of the same name. serviceLogged comes
        // from the first service whose logged flag is set, while this call passes the separately
        // stored current service.
        updateCurrentService(this@toSubscription.currentService.toProductEntity())
        // this.services is the new PostLogin's own list, built from the de-duplicated services
        // above.
        unknownServices.addAll(this.services)
        unknownServices.distinct()
    }
}
