/*
 * Shows a bottom sheet with three linked columns (province, city, district) for picking a place,
 * and hands the chosen name back through a fragment result. Region data loads off the main thread
 * into regions, and provinceIndex and cityIndex hold the current choice. updateCities refills the
 * city column from those indexes and then calls updateDistricts for the third column. When the
 * view is created, a location lookup also starts: PermissionRequester supplies coordinates,
 * WeatherRepository turns them into a city name, and that name appears in the header and as the
 * first district row, with the matching province and city selected. Tapping a district row or the
 * located city ends the sheet.
 */
package com.dalladex.zoomlens.ui.weather

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.data.model.ChinaRegion
import com.dalladex.zoomlens.data.repository.ChinaRegionLoader
import com.dalladex.zoomlens.data.repository.WeatherRepository
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The location client is made in onCreate, and the views and data in onViewCreated. The coroutine
 * scope and the pending permission entry are released in onDestroyView.
 */
class CityPickerFragment : BottomSheetDialogFragment() {

    private lateinit var provinceList: RecyclerView
    private lateinit var cityList: RecyclerView
    private lateinit var districtList: RecyclerView
    private lateinit var closeIcon: ImageView
    private lateinit var locationIcon: ImageView
    private lateinit var locatedCityText: TextView
    private lateinit var locateButton: com.google.android.material.button.MaterialButton
    /**
     * Index into regions and into regions[provinceIndex].cities. They mirror the adapters'
     * selectedPosition, and cityIndex goes back to 0 whenever the province changes.
     */
    private var provinceIndex = 0
    private var cityIndex = 0
    // 定位得到的城市名（有值时显示在区县列表第一项）
    var locatedCityName: String? = null
    /**
     * Message shown in the header when locating fails. startLocation clears it, and it is only
     * displayed while not locating and no name is known.
     */
    private var locationError: String? = null
    /**
     * True from startLocation until the success or failure callback runs. While it is true, the
     * header shows the locating text and the button is disabled.
     */
    private var locating = false
    /**
     * Assigned in onCreate. Being lateinit, it must not be read before that.
     */
    private lateinit var locationClient: FusedLocationProviderClient
    private val weatherRepository = WeatherRepository.getInstance()
    /**
     * Runs on the main thread. SupervisorJob keeps one failed child from cancelling the others,
     * and the scope is cancelled in onDestroyView so loading and the city lookup stop with the
     * view.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Stays empty until the loader returns. updateCities and updateDistricts return early while it
     * is empty.
     */
    private var regions: List<ChinaRegion> = emptyList()

    // 三列适配器
    private val provinceAdapter by lazy { ProvinceAdapter(::onProvinceClick) }
    private val cityAdapter by lazy { CityAdapter(::onCityClick) }
    private val districtAdapter by lazy { DistrictAdapter(::onDistrictClick) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_city_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        provinceList = view.findViewById(R.id.rv_province)
        cityList = view.findViewById(R.id.rv_city)
        districtList = view.findViewById(R.id.rv_district)
        closeIcon = view.findViewById(R.id.iv_close)
        val locationClickArea: LinearLayout = view.findViewById(R.id.ll_location_info)
        locationIcon = view.findViewById(R.id.iv_location_icon)
        locatedCityText = view.findViewById(R.id.tv_located_city)
        locateButton = view.findViewById(R.id.btn_set_located)

        // 关闭按钮
        closeIcon.setOnClickListener {
            dismiss()
        }

        // 选择定位到的城市
        locateButton.setOnClickListener { locatedCityName?.let { onDistrictClick(it) } }

        // 初始化RecyclerView
        provinceList.layoutManager = LinearLayoutManager(requireContext())
        provinceList.adapter = provinceAdapter
        cityList.layoutManager = LinearLayoutManager(requireContext())
        cityList.adapter = cityAdapter
        districtList.layoutManager = LinearLayoutManager(requireContext())
        districtList.adapter = districtAdapter
        // Runs before any data or location exists. With locating false, no name and no error, it
        // returns without touching the views.
        updateLocationView()

        // 异步加载省市区数据
        scope.launch {
            // The loader runs on the IO dispatcher, and the assignments below run back on the main
            // thread. If the scope was cancelled meanwhile, the rest of this block does not run.
            regions = withContext(Dispatchers.IO) { ChinaRegionLoader.load(requireContext()) }
            provinceAdapter.items = regions.map { it.name }
            // provinceIndex starts at 0, so highlighting row 0 keeps the two in step before
            // updateCities fills the other columns.
            provinceAdapter.selectedPosition = 0
            provinceAdapter.notifyDataSetChanged()
            updateCities()
        }
        // 尝试自动定位但不阻塞
        startLocation()
    }

    /**
     * Reads regions[provinceIndex] directly, so provinceIndex must be inside regions.
     * onProvinceClick and the location match both keep it there. It highlights and scrolls to
     * cityIndex, then cascades into the district column.
     */
    private fun updateCities() {
        if (regions.isEmpty()) return
        val region = regions[provinceIndex]
        cityAdapter.items = region.cities.map { it.name }
        cityAdapter.selectedPosition = cityIndex
        cityAdapter.notifyDataSetChanged()
        cityList.scrollToPosition(cityIndex)
        updateDistricts()
    }

    /**
     * Uses getOrNull on both levels, so an out-of-range index yields an empty district list rather
     * than an exception. Example: a located name plus 3 districts gives 4 rows, with row 0 being
     * the LocatedCity entry.
     */
    private fun updateDistricts() {
        if (regions.isEmpty()) return
        val region = regions.getOrNull(provinceIndex)
        val city = region?.cities.orEmpty().getOrNull(cityIndex)
        val districts = city?.districts.orEmpty()
        val mergedItems = mutableListOf<ListItem>()
        locatedCityName?.let { mergedItems.add(ListItem.LocatedCity(it)) }
        districts.forEach { mergedItems.add(ListItem.Normal(it.name)) }
        districtAdapter.items = mergedItems
        districtAdapter.notifyDataSetChanged()
    }

    /**
     * The sheet view only exists once the dialog is shown, so it is configured here. It opens
     * fully expanded, cannot be dragged, and skips the collapsed state.
     */
    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(true)
        val bottomSheet = dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.isDraggable = false
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Dropping the pending entry stops a late permission result from calling back into a view that
     * is gone. The scope is cancelled before super so no coroutine touches destroyed views.
     */
    override fun onDestroyView() {
        // 清理待处理的权限请求
        PermissionRequester.pendingRequests.remove(this)
        scope.cancel()
        super.onDestroyView()
    }


    /**
     * Created here from the activity so it exists before onViewCreated calls startLocation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        locationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
    }

    /**
     * Hands the grant result to PermissionRequester together with this fragment, the key under
     * which startLocation stored its callbacks.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionRequester.handlePermissionResult(
            this,
            requestCode, permissions, grantResults
        )
    }

    /**
     * Ignores out-of-range positions and a tap on the current province, so the city choice is not
     * reset for nothing. Example: moving from province 2 to 5 rebinds only rows 2 and 5 here, then
     * updateCities shows province 5's cities with the first one highlighted.
     */
    private fun onProvinceClick(position: Int) {
        if (position < 0 || position >= regions.size || position == provinceIndex) return
        provinceIndex = position
        cityIndex = 0
        val oldPosition = provinceAdapter.selectedPosition
        provinceAdapter.selectedPosition = position
        provinceAdapter.notifyItemChanged(oldPosition)
        provinceAdapter.notifyItemChanged(position)
        updateCities()
    }

    /**
     * Same pattern one level down. The province must exist, and re-tapping the current city does
     * nothing. Only the district column is rebuilt.
     */
    private fun onCityClick(position: Int) {
        val region = regions.getOrNull(provinceIndex) ?: return
        if (position < 0 || position >= region.cities.size) return
        if (position == cityIndex) return
        cityIndex = position
        val oldPosition = cityAdapter.selectedPosition
        cityAdapter.selectedPosition = position
        cityAdapter.notifyItemChanged(oldPosition)
        cityAdapter.notifyItemChanged(position)
        updateDistricts()
    }

    /**
     * Empty names are ignored. The result goes under key "city_picker_result" with the name in
     * "city". dismissAllowingStateLoss lets the sheet close even after state has been saved.
     */
    private fun onDistrictClick(name: String) {
        if (name.isEmpty()) return
        setFragmentResult("city_picker_result", bundleOf("city" to name))
        dismissAllowingStateLoss()
    }

    // 更新定位展示与按钮状态
    private fun updateLocationView() {
        val name = locatedCityName

        // Order sets priority: locating beats a known name, and a name beats an error. When none
        // apply, the views keep their current state.
        when {
            locating -> {
                locatedCityText.text = getString(R.string.city_picker_locating)
                locatedCityText.alpha = 0.6f
                locationIcon.alpha = 0.6f
                locateButton.isEnabled = false
            }
            name != null -> {
                locatedCityText.text = getString(R.string.city_picker_located, name)
                locatedCityText.alpha = 1.0f
                locationIcon.alpha = 1.0f
                locateButton.isEnabled = true
            }
            locationError != null -> {
                locatedCityText.text = locationError
                locatedCityText.alpha = 0.6f
                locationIcon.alpha = 0.6f
                locateButton.isEnabled = false
            }
            else -> return
        }
    }

    // 密封类表示区县列表的不同项
    sealed class ListItem {
        /**
         * updateDistricts adds at most one LocatedCity, and always at position 0.
         */
        data class LocatedCity(val cityName: String) : ListItem()
        data class Normal(val name: String) : ListItem()
    }

    // Provinces list adapter
    inner class ProvinceAdapter(
        val onItemClick: (Int) -> Unit
    ) : RecyclerView.Adapter<ProvinceAdapter.VH>() {
        /**
         * Set by the fragment, which must call a notify method afterwards. No change is observed
         * automatically.
         */
        var items = listOf<String>()
        var selectedPosition = 0

        inner class VH(view: View) : RecyclerView.ViewHolder(view) {
            val nameText: TextView = view.findViewById(R.id.tv_city_name)
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_city, parent, false)
            return VH(view)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            holder.nameText.text = items[position]
            // Only the row at selectedPosition is marked. The selected flag and background are
            // reset on every bind because holders are reused.
            holder.itemView.isSelected = position == selectedPosition
            holder.itemView.setBackgroundResource(R.drawable.city_list_item_bg)

            // The listener is rebound on each bind, so a recycled holder reports the position it
            // now shows.
            holder.itemView.setOnClickListener { onItemClick(position) }
        }

        override fun getItemCount(): Int = items.size
    }

    // Cities list adapter
    inner class CityAdapter(
        val onItemClick: (Int) -> Unit
    ) : RecyclerView.Adapter<CityAdapter.VH>() {
        /**
         * Same contract as ProvinceAdapter: the fragment sets these fields and then notifies.
         */
        var items = listOf<String>()
        var selectedPosition = 0

        inner class VH(view: View) : RecyclerView.ViewHolder(view) {
            val nameText: TextView = view.findViewById(R.id.tv_city_name)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_city, parent, false)
            return VH(view)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            holder.nameText.text = items[position]
            holder.itemView.isSelected = position == selectedPosition
            holder.itemView.setBackgroundResource(R.drawable.city_list_item_bg)

            holder.itemView.setOnClickListener { onItemClick(position) }
        }

        override fun getItemCount(): Int = items.size
    }

    // Districts list adapter（支持两种类型）
    inner class DistrictAdapter(
        val onItemClick: (String) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var items = listOf<ListItem>()

        /**
         * Type 0 is the located row and type 1 is a normal district. onCreateViewHolder picks the
         * layout from this value.
         */
        override fun getItemViewType(position: Int): Int {
            return when (items[position]) {
                is ListItem.LocatedCity -> 0
                is ListItem.Normal -> 1
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == 0) {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_city_location, parent, false)
                LocatedViewHolder(view)
            } else {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_city, parent, false)
                DistrictViewHolder(view)
            }
        }

        /**
         * Each holder type is paired with its item type. Any other combination leaves the holder
         * exactly as it was last bound.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]

            when {
                holder is LocatedViewHolder && item is ListItem.LocatedCity -> {
                    val cityName = item.cityName
                    holder.locationText.text = cityName
                    holder.locationText.alpha = 1.0f
                    // 启用并提供与区县相同的点击动画背景
                    holder.itemView.isEnabled = true
                    holder.itemView.setBackgroundResource(R.drawable.city_list_item_bg)
                    holder.itemView.setOnClickListener {
                        // 允许点击定位城市项并返回选择结果
                        onItemClick(cityName)
                    }
                }
                holder is DistrictViewHolder && item is ListItem.Normal -> {
                    val name = item.name
                    holder.cityNameText.text = name
                    holder.cityNameText.alpha = 1.0f
                    holder.itemView.isEnabled = true
                    holder.itemView.setBackgroundResource(R.drawable.city_list_item_bg)
                    holder.itemView.setOnClickListener { onItemClick(name) }
                }
                // 其他组合忽略
            }
        }

        override fun getItemCount(): Int = items.size
    }

    // 定位城市条目的 ViewHolder（私有类）
    private class LocatedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Reads the located row's own layout id rather than the shared list item id.
         */
        val locationText: TextView = view.findViewById(R.id.tv_location_text)
    }

    // 区县条目的 ViewHolder（私有类）
    private class DistrictViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Uses the same item layout and text id as the province and city columns.
         */
        val cityNameText: TextView = view.findViewById(R.id.tv_city_name)
    }

    // 开始定位：有定位权限时直接获取位置，否则先申请权限
    private fun startLocation() {
        // 状态更新：开始定位
        locatedCityName = null
        // Clearing the name and error while setting locating makes the header show only the
        // progress state.
        locationError = null
        locating = true
        // Refreshing the districts here drops any old located row at once.
        updateLocationView()
        updateDistricts()

        // Receives coordinates and resolves them to a name inside the scope. When the name is
        // non-empty, it searches regions in order and selects the first city whose name matches
        // exactly. If no city matches, the name is still shown and offered as a row, but the
        // selection stays put.
        val onSuccess: (Double, Double) -> Unit = { lat, lon ->
            locating = false
            scope.launch {
                val result = weatherRepository.getCityByLocation(lat, lon)
                val cityName = result.getOrNull()
                if (!cityName.isNullOrEmpty()) {
                    locatedCityName = cityName

                    // 在界面上选中并展开对应的省市
                    for ((pIdx, region) in regions.withIndex()) {
                        // Only city names are compared, never district or province names.
                        val cIdx = region.cities.indexOfFirst { it.name == cityName }
                        if (cIdx >= 0) {
                            provinceIndex = pIdx
                            cityIndex = cIdx
                            val oldProvince = provinceAdapter.selectedPosition
                            provinceAdapter.selectedPosition = pIdx
                            provinceAdapter.notifyItemChanged(oldProvince)
                            provinceAdapter.notifyItemChanged(pIdx)
                            val oldCity = cityAdapter.selectedPosition
                            cityAdapter.selectedPosition = cIdx
                            cityAdapter.notifyItemChanged(oldCity)
                            cityAdapter.notifyItemChanged(cIdx)
                            provinceList.scrollToPosition(pIdx)
                            cityList.scrollToPosition(cIdx)
                            // Rebuilds the city and district columns for the new indexes after
                            // both adapters have been updated.
                            updateCities()
                            break
                        }
                    }
                } else {
                    // An empty or failed lookup turns into the failure text shown in the header.
                    locationError = getString(R.string.city_picker_locate_failed)
                    locating = false
                    updateLocationView()
                    updateDistricts()
                }

                // 更新定位展示与列表
                updateLocationView()
                updateDistricts()
            }
        }

        // The message passed in becomes the header text as is.
        val onFailure: (String) -> Unit = { msg ->
            locating = false
            locationError = msg
            updateLocationView()
            updateDistricts()
        }

        val context = requireContext()
        // Asks for permission only when neither fine nor coarse location is granted. Either one is
        // enough to fetch the location straight away.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            // The callbacks are stored, keyed by this fragment, before the request. This lets the
            // result handler reach them, and onDestroyView removes them.
            PermissionRequester.pendingRequests[this] = PermissionRequester.PendingRequest(onSuccess, onDenied = onFailure)
            requestPermissions(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                1002
            )
        } else {
            // Permission is already held, so PermissionRequester is asked for the location
            // directly with the same callbacks.
            PermissionRequester.requestLocation(this, onSuccess, onFailure)
        }
    }
}
