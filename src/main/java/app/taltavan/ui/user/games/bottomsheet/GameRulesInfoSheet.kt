/*
 * Shows a bottom sheet dialog with the rules for one of four games, chosen by a string argument
 * passed through newInstance. onCreate reads that argument and picks a sheet theme for three of
 * the game types. onViewCreated then may expand the sheet, shows only the matching rules section
 * with the currency sign filled in, and wires the close button. Every dismissal passes through
 * onDismiss, which notifies the optional listener.
 */
package app.taltavan.ui.user.games.bottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.taltavan.App
import app.taltavan.R
import app.taltavan.databinding.PlayEarnInfoBottomSheetLayoutBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * The annotation names the real superclass, and the class extends the Hilt-generated base built on
 * it.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class GameRulesInfoSheet : Hilt_GameRulesInfoSheet() {

    interface BottomSheetDialogListener {
        fun onBottomSheetDismissed()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal for any close path (cross button, back press or outside
        // tap); with no listener set, nothing is notified.
        listener?.onBottomSheetDismissed()
    }

    private lateinit var binding: PlayEarnInfoBottomSheetLayoutBinding

    /**
     * A plain field, so it is not restored when the fragment is recreated and must be assigned
     * again by the host.
     */
    var listener: BottomSheetDialogListener? = null


    private var gameType: String? = null

    companion object {

        /**
         * Stored in the arguments bundle so the type survives fragment recreation; the key must
         * match the one read in onCreate.
         */
        fun newInstance(gameType: String): GameRulesInfoSheet {
            val fragment = GameRulesInfoSheet()
            val args = Bundle()
            args.putString("gameType", gameType)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Get arguments
        gameType = arguments?.getString("gameType")

        // setStyle only takes effect before the dialog is built, hence onCreate; YES_NO_GAME keeps
        // the default style.
        if(gameType == "SPIN_WHEEL_GAME" || gameType == "TEEN_PATTI_GAME" || gameType == "LUCKY_SEVEN"){
            setStyle(STYLE_NORMAL,R.style.AppBottomSheetDialogTheme)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is lateinit, so every later view access depends on this running first.
        binding = PlayEarnInfoBottomSheetLayoutBinding.inflate(inflater,container,false)
        return binding.root
    }


    override fun onViewCreated(view : View, savedInstanceState : Bundle?){
        super.onViewCreated(view, savedInstanceState)
        // Expansion runs before initViews, which may dismiss the sheet when no type was given.
        expandSheet()
        initViews()
        onClicks()
    }


    private fun expandSheet(){
        when (gameType){
            "YES_NO_GAME" ->{
                try {
                        // Forces the Material sheet container fully open; other game types open at
                        // the default collapsed height. BottomSheetBehavior.from throws if the
                        // view has no such behavior, which the catch absorbs.
                        dialog?.window?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { design_bottom_sheet ->
                            BottomSheetBehavior.from(design_bottom_sheet)
                                .state = BottomSheetBehavior.STATE_EXPANDED
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun initViews(){

        // Null when arguments or the key are missing; dismiss does not return, but the let below
        // then skips all view setup.
        if (gameType == null) {
            // If gameType is null, dismiss the dialog
            dismiss()
        }


        gameType?.let { type ->
            when(type){
                "YES_NO_GAME" ->{
                    // Each branch makes exactly one section visible; an unrecognized type matches
                    // no branch and leaves the layout defaults.
                    binding.spinGameRules.visibility = View.GONE
                    binding.yesNoGameRules.visibility = View.VISIBLE
                    binding.luckySevenGameRules.visibility = View.GONE
                    binding.teenPattiGameRules.visibility = View.GONE



                    // The string resource is formatted with App.talktimeCurrencySign as its
                    // argument.
                    binding.idYesNoGameRule2.text = getString(R.string.yes_no_game_rule_2,App.talktimeCurrencySign)

                }
                "SPIN_WHEEL_GAME" ->{

                    binding.spinGameRules.visibility = View.VISIBLE
                    binding.yesNoGameRules.visibility = View.GONE
                    binding.luckySevenGameRules.visibility = View.GONE
                    binding.teenPattiGameRules.visibility = View.GONE



                    binding.idSpinwheelGameRule1.text = getString(R.string.spinwheel_game_rule_1,App.talktimeCurrencySign)
                    binding.idSpinwheelGameRule3.text = getString(R.string.spinwheel_game_rule_3,App.talktimeCurrencySign)
                    binding.idSpinwheelGameRule4.text = getString(R.string.spinwheel_game_rule_4,App.talktimeCurrencySign)

                }

                "LUCKY_SEVEN" ->{
                    binding.spinGameRules.visibility = View.GONE
                    binding.yesNoGameRules.visibility = View.GONE
                    binding.luckySevenGameRules.visibility = View.VISIBLE
                    binding.teenPattiGameRules.visibility = View.GONE



                    binding.luckySevenGameRule1.text = getString(R.string.lucky_seven_game_rule_1,App.talktimeCurrencySign)
                    binding.luckySevenGameRule4.text = getString(R.string.lucky_seven_game_rule_4,App.talktimeCurrencySign)

                }

                "TEEN_PATTI_GAME" ->{
                    binding.spinGameRules.visibility = View.GONE
                    binding.yesNoGameRules.visibility = View.GONE
                    binding.luckySevenGameRules.visibility = View.GONE
                    binding.teenPattiGameRules.visibility = View.VISIBLE

                    binding.idTeenPattiGameRule4.text = getString(R.string.teen_patti_game_rule_4,App.talktimeCurrencySign)

                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }



    private fun onClicks(){
        // dismiss leads to onDismiss, so the listener is notified here too.
        binding.crossBtn.setOnClickListener { dismiss() }
    }


}
