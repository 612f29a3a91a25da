/*
 * Shows read-only device details in seven TextViews, each fed by its own LiveData from a
 * DeviceInformationViewModel scoped to this fragment. onViewCreated registers one observer per
 * value and then calls getDeviceInformationData so the view model fills them. Each observer copies
 * its string into the matching view. The observers are tied to viewLifecycleOwner, so they detach
 * when the view is destroyed.
 */
package com.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.cotel.tv.R
import com.dorreria.DeviceInformationViewModel

class DeviceInformationFragment : BaseFragment() {


    @BindView(R.id.device_serial_number_value)
    lateinit var deviceSerialNumber: TextView

    @BindView(R.id.device_app_version_value)
    lateinit var appVersion: TextView

    @BindView(R.id.device_type_value)
    lateinit var deviceType: TextView

    @BindView(R.id.device_ip_value)
    lateinit var deviceIP: TextView

    @BindView(R.id.device_mac_value)
    lateinit var deviceMacAddress: TextView

    @BindView(R.id.device_model_value)
    lateinit var deviceModel: TextView

    @BindView(R.id.device_brand_value)
    lateinit var deviceBrand: TextView


    private lateinit var deviceInformationViewModel: DeviceInformationViewModel

    private var unbinder: Unbinder? = null

    companion object {
        @JvmStatic
        fun newInstance(): DeviceInformationFragment {
            val fragment = DeviceInformationFragment()
            // The arguments are an empty Bundle, and nothing reads them.
            val args = Bundle()

            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_device_information, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinds after super. The safe call skips unbinding when onCreateView never ran and the
        // unbinder is still null.
        unbinder?.unbind()
    }

    /**
     * Each show helper writes the value as it is; a null value leaves the TextView empty.
     */
    private fun showSerialNumber(value: String?) {
        deviceSerialNumber.text = value
    }

    private fun showDeviceModel(value: String?) {
        deviceModel.text = value
    }

    private fun showDeviceBrand(value: String?) {
        deviceBrand.text = value
    }

    private fun showMacAddress(value: String?) {
        deviceMacAddress.text = value
    }

    private fun showDeviceIp(value: String?) {
        deviceIP.text = value
    }

    private fun showDeviceType(value: String?) {
        deviceType.text = value
    }

    private fun showAppVersion(value: String?) {
        appVersion.text = value
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ViewModelProvider(this) returns the same instance for the whole life of the fragment, so
        // a rebuilt view reuses values already loaded. LiveData redelivers the latest value to the
        // new observers.
        deviceInformationViewModel = ViewModelProvider(this)
            .get(DeviceInformationViewModel::class.java)

        deviceInformationViewModel.deviceTypeMutableLiveData.observe(
            viewLifecycleOwner
        ) { s: String? ->
            showDeviceType(s)
        }

        deviceInformationViewModel.deviceBrandMutableLiveData.observe(
            viewLifecycleOwner
        ) { s: String? ->
            showDeviceBrand(s)
        }

        deviceInformationViewModel.deviceModelMutableLiveData.observe(
            viewLifecycleOwner
        ) { s: String? ->
            showDeviceModel(s)
        }

        deviceInformationViewModel.deviceIPMutableLiveData.observe(
            viewLifecycleOwner
        ) { s: String? ->
            showDeviceIp(s)
        }

        // The WiFi MAC stream feeds the MAC address view.
        deviceInformationViewModel.deviceWiFiMacMutableLiveData.observe(
            viewLifecycleOwner
        ) { s: String? ->
            showMacAddress(s)
        }

        deviceInformationViewModel.appVersionMutableLiveData.observe(
            viewLifecycleOwner
        ) { s: String? ->
            showAppVersion(s)
        }

        deviceInformationViewModel.deviceSerialNumberMutableLiveData.observe(
            viewLifecycleOwner
        ) { s: String? ->
            showSerialNumber(s)
        }

        // Called after all observers are registered and again on every view creation, so the data
        // is requested each time the view is rebuilt. Values reach the views once the view
        // lifecycle is at least started.
        deviceInformationViewModel.getDeviceInformationData()
    }
}
