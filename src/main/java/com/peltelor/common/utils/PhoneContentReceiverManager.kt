/*
 * Reads the device's contacts and call log through the content resolver of App.context.
 * getContacts runs three queries in order: contact ids and display names, then phone numbers for
 * those ids, then organization company names. The id list built by the first query is passed as an
 * SQL IN clause to the other two. Results build up in one list of BeanLocalContacts that the
 * private helpers fill or amend in place, and each query closes its cursor and logs exceptions
 * instead of throwing. getDesignateCallRecord separately looks up the call-log row with the
 * highest _id for one number.
 */
package com.peltelor.common.utils

import android.database.Cursor
import android.provider.CallLog
import android.provider.ContactsContract

import com.peltelor.common.bean.BeanLocalCallRecord
import com.peltelor.common.bean.BeanLocalContacts
import com.peltelor.core.App
import com.peltelor.core.log.Logger
import com.peltelor.core.utils.common.CloseableUtils

object PhoneContentReceiverManager {

    private val CALL_URI = CallLog.Calls.CONTENT_URI
    /**
     * Projection for getDesignateCallRecord; DATE is fetched but that method reads only name,
     * number, duration and type.
     */
    private val COLUMNS =
        arrayOf(CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE)
    private const val TAG = "PhoneContentReceiverManager"

    fun getContacts(): ArrayList<BeanLocalContacts>? {
        val localContactsList =
            arrayListOf<BeanLocalContacts>()
        val PROJECTION = arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME)
        // A null cursor yields an empty list, and every return path returns this same list, so
        // this method never returns null even though its type allows it.
        val contactsCursor: Cursor = App.context.contentResolver
            .query(ContactsContract.Contacts.CONTENT_URI, PROJECTION, null, null, " ${ContactsContract.Contacts._ID}")
            ?: return localContactsList

        try {
            if (contactsCursor.count <= 0) return localContactsList

            val contactIdIndex = contactsCursor.getColumnIndex(ContactsContract.Contacts._ID)
            val displayNameIndex = contactsCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)

            val contactsNameList =
                arrayListOf<BeanContactIdNamePair>()
            // Collects ids as "1,2,3"; it is wrapped in parentheses below to form the IN list
            // shared by queryPhoneNumber and queryCompany.
            val contactIdList = StringBuilder()
            while (contactsCursor.moveToNext()) {
                val contactId = contactsCursor.getString(contactIdIndex)
                val contactName = contactsCursor.getString(displayNameIndex)
                // Rows lacking an id or a name are left out of both the pair list and the IN list,
                // so such contacts never appear in the result.
                if (contactId == null || contactName == null) continue

                val com = BeanContactIdNamePair(contactId, contactName)
                contactsNameList.add(com)
                if (contactIdList.isNotEmpty()) {
                    contactIdList.append(",")
                }
                contactIdList.append(contactId)
            }

            if (contactIdList.isEmpty() || contactsNameList.isEmpty()) return localContactsList

            // E.g. ids 4 and 9 become "(4,9)"; the string is spliced straight into the selection
            // text rather than bound as selection arguments.
            contactIdList.insert(0, "(").append(")")
            val contactIdListStr = contactIdList.toString()
            Logger.d(TAG, "contactIdStr:$contactIdListStr")

            // Fills localContactsList in place; if no numbers are found, the company query below
            // is skipped.
            queryPhoneNumber(contactIdListStr, contactsNameList, localContactsList)

            if (localContactsList.isEmpty()) return localContactsList

            val companyStr = contactIdList.toString()
            val com = queryCompany(companyStr)
            if (com.isEmpty()) return localContactsList

            // Every bean with a matching id gets the company, so a contact listed once per phone
            // number gets it on each entry; if an id has several company rows, the last one read
            // wins.
            for (pair in com) {
                val id = pair.id
                val name = pair.name
                for (bean in localContactsList) {
                    if (id != bean.contactId) continue

                    bean.contactCompany = name
                }
            }
        } catch (e: Exception) {
            // An exception part-way through keeps whatever was already added, and that partial
            // list is still returned below.
            Logger.e(TAG, "query contact id list error:", e)
        } finally {
            CloseableUtils.close(contactsCursor)
        }

        return localContactsList
    }

    /**
     * Adds one BeanLocalContacts per phone row whose contact id matches a pair, so a contact with
     * two numbers yields two entries with the same id and name.
     */
    private fun queryPhoneNumber(
        contactIdListString: String, contactIdAndNameList: ArrayList<BeanContactIdNamePair>,
        localContactsList: ArrayList<BeanLocalContacts>
    ) {
        val numberProjection = arrayOf(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER)
        val numberCursor = App.context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, numberProjection,
            "${ContactsContract.CommonDataKinds.Phone.CONTACT_ID} IN $contactIdListString", null, null
        ) ?: return

        try {
            if (numberCursor.count <= 0) return

            val contactIdIndex = numberCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
            val phoneNumIndex = numberCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)

            while (numberCursor.moveToNext()) {
                val contactId = numberCursor.getString(contactIdIndex)
                var phoneNum = numberCursor.getString(phoneNumIndex)
                // Spaces are stripped before the empty check, so a number made only of spaces is
                // skipped; e.g. "555 0100" is stored as "5550100".
                phoneNum = phoneNum?.replace(" ", "")
                if (phoneNum == null || phoneNum.isEmpty()) continue

                for (pair in contactIdAndNameList) {
                    if (contactId != pair.id) continue

                    val contacts = BeanLocalContacts()
                    contacts.contactId = contactId
                    contacts.contactName = pair.name
                    contacts.contactNum = phoneNum
                    localContactsList.add(contacts)
                }
            }
        } catch (e: Exception) {
            Logger.e(TAG, "query phone number by contact id,error:", e)
        } finally {
            CloseableUtils.close(numberCursor)
        }
    }

    /**
     * Returns id and company pairs from Data rows of the organization MIME type; a null cursor
     * gives an empty list and an error gives the pairs gathered so far.
     */
    private fun queryCompany(contactIdListString: String): ArrayList<BeanContactIdCompanyPair> {
        val companyList =
            arrayListOf<BeanContactIdCompanyPair>()
        val projection = arrayOf(ContactsContract.Data.CONTACT_ID, ContactsContract.CommonDataKinds.Organization.COMPANY)
        val selection = "${ContactsContract.Data.CONTACT_ID} IN $contactIdListString AND ${ContactsContract.Data.MIMETYPE}='" +
                ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE + "'"
        val cursor = App.context.contentResolver.query(ContactsContract.Data.CONTENT_URI, projection, selection, null, null)
        try {
            cursor?.apply {
                val contactIdIndex = getColumnIndex(ContactsContract.Data.CONTACT_ID)
                val companyIndex = getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY)
                while (moveToNext()) {
                    val contactId = getString(contactIdIndex)
                    val company = getString(companyIndex)
                    Logger.d(TAG, "company------$company")
                    // Null or blank ids and companies are dropped, so a contact whose company
                    // field is empty is never assigned one.
                    if (contactId != null && contactId.trim().isNotEmpty() && company != null && company.trim().isNotEmpty()) {
                        companyList.add(BeanContactIdCompanyPair(contactId, company))
                    }
                }
            }
        } catch (e: Exception) {
            Logger.e(TAG, "query organization data,error:", e)
        } finally {
            cursor?.close()
        }
        return companyList
    }

    /**
     * Matches NUMBER as an exact string, so a stored number differing by spaces or a prefix is not
     * found; rows come newest _id first.
     */
    fun getDesignateCallRecord(phoneNumber: String?): BeanLocalCallRecord {
        val call: Cursor? = App.context.contentResolver.query(
            CALL_URI, COLUMNS,
            "${CallLog.Calls.NUMBER}=?", arrayOf(phoneNumber), "_id DESC"
        )
        val callInfo = BeanLocalCallRecord()
        // With no matching row, the freshly constructed BeanLocalCallRecord is returned without
        // any field set here.
        if (call != null && call.count > 0) {
            while (call.moveToNext()) {
                val name = call.getString(call.getColumnIndex(CallLog.Calls.CACHED_NAME))
                val number = call.getString(call.getColumnIndex(CallLog.Calls.NUMBER))
                Logger.d(TAG, "电话号码----$number")

                val callDuration = call.getLong(call.getColumnIndex(CallLog.Calls.DURATION))
                Logger.d(TAG, "拨打的时长----$callDuration")

                val callType = call.getInt(call.getColumnIndex(CallLog.Calls.TYPE))
                Logger.d(TAG, "通话类型----$callType")

                callInfo.callName = name
                callInfo.callNum = number
                callInfo.callDuration = callDuration
                callInfo.callType = callType
                // Only the first row, the one with the highest _id, is copied.
                break
            }
        }
        call?.close()
        return callInfo
    }

    /**
     * 是否是成功拨号的类型
     */
    fun isDialSuccessOfCallsType(callType: Int): Boolean {
        // Only outgoing calls count; incoming, missed and all other types give false whatever the
        // duration.
        return callType == CallLog.Calls.OUTGOING_TYPE
    }

    /**
     * Here name holds the company string read by queryCompany.
     */
    data class BeanContactIdCompanyPair(val id: String, val name: String)

    data class BeanContactIdNamePair(val id: String, val name: String)
}
