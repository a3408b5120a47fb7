/*
 * A head-turn challenge built on GestureChallenge. Each frame the base class accepts is checked
 * for a turn in the wrong direction, and correct frames record their absolute yaw. When a result
 * or status is requested, evaluateAngles checks the recorded yaws for enough distinct whole-degree
 * values, a peak above the required angle and no jump above the limit, then stores these
 * statistics and builds a feedback text. getErrorMessage, getSummary and the getters read what the
 * last evaluateAngles call stored, so getResult or getStatus must run first.
 */
package com.drareza.onboarding;

import android.graphics.Bitmap;

import com.drareza.vuonboardingsdk.R;

import java.util.ArrayList;
import java.util.List;

public class FaceTurnGesture extends GestureChallenge implements Challenge {
	private final HeadTurnDirection direction;
	/**
	 * A raw list of Float yaw values in degrees, in arrival order. Only recordAngle adds to it.
	 */
	private final List angles = new ArrayList();
	protected String feedback;
	private final int requiredAngle;
	private final int minAngleCount;
	private final int maxJumpLimit;
	private int maxJump;
	private int maxAngleValue;
	private int angleCount;
	private boolean alertPending = false;
	private boolean alerted = false;
	
	public FaceTurnGesture(String description, HeadTurnDirection direction, int angle, int maxJump , String geImageKey){
		// The image key, the drawable and the numeric arguments pass straight to GestureChallenge,
		// with the drawable chosen by direction.
		super(description, "key_faceMoved_base64", direction.equals(HeadTurnDirection.Left) ? R.drawable.gesture_movefaceleft : R.drawable.gesture_movefaceright ,5 , 6, 50, geImageKey);
		this.direction = direction;
		// The challenge runs for 5000 ms and needs more than minAngleCount (2) distinct angles.
		this.durationMs= 5000; // 5 segs
		this.requiredAngle= angle;
		this.minAngleCount= 2;
		this.maxJumpLimit=maxJump;
		if(direction==HeadTurnDirection.Left){
			this.instruction = "SML";
			this.index = R.raw.instruction_move_left;
		}else{
			this.instruction = "SMR";
			this.index = R.raw.instruction_move_right;
		}
	}
	private boolean evaluateAngles(){
		//Validations.
		double maxJumpValue = 0;
		Double minAngleValue= null;
		Double maxAngleValAux = 0.0;
		boolean valuesOk = true;
		Float prevAngle = null;
		List<Integer> iniAngles = new ArrayList<>();
		StringBuilder feedbackBuilder = new StringBuilder();
		feedbackBuilder.append(String.format("Gesto No a %s", direction==HeadTurnDirection.Left ? "Izquierda" : "Derecha"));
		feedbackBuilder.append(System.getProperty("line.separator"));
		for (Float iAngle : (List<Float>)angles){
			// The first angle's jump is measured from 0. Example with limit 10 and required angle
			// 15, angles 3.0, 8.0, 8.4, 20.0: the jumps are 3, 5 and 0.4, then 11.6 exceeds the
			// limit and the loop stops. The distinct degrees 3, 8, 20 and the peak of 20 would
			// pass, but the jump fails the test.
			minAngleValue = minAngleValue==null || iAngle < minAngleValue ? iAngle.doubleValue() : minAngleValue;
			maxAngleValAux = iAngle > maxAngleValAux ? iAngle.doubleValue() : maxAngleValAux;
			// Distinct angles are counted by their truncated whole degree, so 8.0 and 8.4 count
			// once. The angle is added before the jump check, so the angle that breaks the loop is
			// still counted.
			if(iniAngles.size()==0 || !iniAngles.contains(iAngle.intValue())){
				String mm = String.valueOf(iAngle.intValue());
				iniAngles.add(iAngle.intValue());
			}
			if(prevAngle==null){
				maxJumpValue = iAngle.floatValue();
			}else if(iAngle-prevAngle > maxJumpValue){
				maxJumpValue = iAngle - prevAngle;
			}
			//if we jump by more than the limit, stop checking
			if( prevAngle==null && iAngle > this.maxJumpLimit || prevAngle!=null && (iAngle-prevAngle) > this.maxJumpLimit  ){
				valuesOk = false;
				feedbackBuilder.append(String.format("Cambio Brusco de angulos: %s a %s" + " | ",prevAngle==null ? "0" : prevAngle,iAngle));
				break;
			}
			prevAngle = iAngle;
		}
        feedbackBuilder.append(String.format("Salto maximo de \u00e1ngulo: %s | ", maxJumpValue));
		this.angleCount = iniAngles.size();
		this.maxAngleValue = maxAngleValAux.intValue();
		this.maxJump = (int) maxJumpValue;
		// The comparisons are strict: with minAngleCount 2, three distinct angles are needed, and
		// the peak must exceed requiredAngle, not just equal it.
		boolean passed =  (iniAngles.size() > minAngleCount && maxAngleValAux>this.requiredAngle) & valuesOk ;
		// Unique angles as an array
		double[] angleCalc = new double[iniAngles.size()];
		for (int i=0;i<iniAngles.size();i++){
			angleCalc[i]=iniAngles.get(i);
		}
        String message = String.format("Cantidad de angulos: %s (esperados %s) | Valor Maximo de angulo: %s (esperado: %s) | Frames Correctos: %s Incorrectos: %s | Paso Prueba: %s",iniAngles.size(), minAngleCount,maxAngleValAux,this.requiredAngle,this.correctFrames,this.incorrectFrames,passed ? "SI" : "NO");
		feedbackBuilder.append(message);
		feedbackBuilder.append(System.getProperty("line.separator"));
		feedback = feedbackBuilder.toString();
		return passed;
	}

	@Override
	public boolean evaluate(Face face, FaceBaseline baseline) {
		// Frames the base class rejects are returned as failed without changing the frame counters
		// or the angles.
		boolean result = super.evaluate(face, baseline);
		if(result){
			String moveFaceMessage = "Move face angle: " + String.valueOf(face.getEulerY());
			switch(this.direction){
				case Left:
					// A turn to the opposite side counts as an incorrect frame and fails. A
					// neutral or correctly turned head counts as correct.
					if(GestureRules.isHeadTurnedRight(face)){
						String mes = "Move face: " + String.valueOf(face.getSmilingProbability())+ " Left: " + String.valueOf(face.getLeftEyeOpenProbability())+" Right: " + String.valueOf(face.getRightEyeOpenProbability());
						incorrectFrames++;
						result=false;
					}else{
						correctFrames++;
					}
					break;
				case Right:
					if(GestureRules.isHeadTurnedLeft(face)){
						String mes = "Neutral: " +String.valueOf(face.getSmilingProbability())+ " Left: " + String.valueOf(face.getLeftEyeOpenProbability())+" Right: " + String.valueOf(face.getRightEyeOpenProbability());
						incorrectFrames++;
						result=false;
					}else{
						correctFrames++;
					}
					break;
			}
			// A yaw of exactly 0 is skipped, so it neither adds a distinct angle nor enters the
			// jump chain.
			if(result && face.getEulerY()!=0){
				recordAngle( Math.abs(face.getEulerY()) ); //add angle for validate just valid frames
			}
		}
		return result;
	}

	@Override
	public String getErrorMessage(){
		String error = super.getErrorMessage();
		if(error == "n/a") //get the description from our custom logic
		{
			// The checks run in this order, so a jump that is too large is reported even when the
			// peak angle was also too low.
			if(this.maxJump > this.maxJumpLimit){
				error = String.format("Salto de angulo mayor al permitido (%s grados esperados)",this.maxJumpLimit);
			}else if (this.maxAngleValue < this.requiredAngle){
				error = String.format("Angulo m\u00ednimo no alcanzado (%s grados esperados)",this.requiredAngle);
			}else if (this.angleCount < this.minAngleCount){
				error = String.format("Cantidad de \u00e1ngulos \u00fanicos no alcanzados (%s \u00e1ngulos esperados )",this.minAngleCount);
			}else{
				error = "n/a";
			}
		}
		return error;
	}

	@Override
	public CaptureStatus getResult() {
		CaptureStatus result = super.getResult();
		// evaluateAngles runs only when the base result is Valid. For other results, the stored
		// statistics and feedback stay from earlier calls.
		if (result.equals(CaptureStatus.Valid) && this.evaluateAngles()) {
			return CaptureStatus.Valid;
		}else{
			return CaptureStatus.Invalid;
		}
	}

	@Override
	public String getSummary(){
		return this.feedback;
	}

	@Override
	public CaptureStatus getStatus() {
		CaptureStatus status = super.getStatus();
		if (status.equals(CaptureStatus.Valid)) {
			if(!this.evaluateAngles()) status=CaptureStatus.Invalid;
		}else{
			// Alert is given while the last recorded angle passed requiredAngle and no alert had
			// been given before it was recorded. Once alerted is set, later angles cannot raise
			// another alert.
			if(alertPending){
				status= CaptureStatus.Alert;
				alerted = true;
			}
		}
		return status==CaptureStatus.Invalid ? CaptureStatus.Valid : status;
	}

	public int getMaxJump(){
		return this.maxJump;
	}
	public int getMaxAngle(){
		return this.maxAngleValue;
	}
	public int getAngleCount(){
		return this.angleCount;
	}

	private void recordAngle(float currentAngle){
		alertPending = currentAngle > this.requiredAngle &&  !alerted ;
		angles.add(currentAngle);
	}

	@Override
	public boolean setFrame(Bitmap aFrame , Face aFace ){
		// Only the first frame offered is kept. Later calls return false and leave it unchanged.
		if(this.bitmap==null){
			this.bitmap = aFrame;
			this.face = aFace;
			return true;
		}
		return false;
	}
}
