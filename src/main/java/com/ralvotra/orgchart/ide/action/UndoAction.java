package com.ralvotra.orgchart.ide.action;

import com.ralvotra.orgchart.ide.AbstractIDEAction;
import com.ralvotra.orgchart.ide.AbstractOrgChartModel;
import com.ralvotra.orgchart.ide.CanvassPropertyEvent;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.LinkedList;

import javax.swing.KeyStroke;

/**
 * Undo is always enabled; it takes back the last change of the chart. The chart's states are kept
 * as the serialized model, one each time a canvass event finds the model changed. A clean chart
 * (started, saved, opened or new) takes the last state's place, as a save is no change of the chart.
 */
public class UndoAction extends AbstractIDEAction {

	private LinkedList<byte[]> states = new LinkedList<byte[]>();

	public UndoAction() {
		setEnabled(false);
		setToolTipText("Undo");
		setText("Undo");
	}
	
	protected void initialize() {
		context.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				keepState();
			}
		});
	}
	
	protected KeyStroke getKeyStroke() {
		return KeyStroke.getKeyStroke("ctrl Z");
	}

	protected boolean isEnabled(CanvassPropertyEvent cpe) {
		return true;
	}

	protected void perform(ActionEvent e) {
		if(states.size() < 2) return;
		states.removeLast();
		try {
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(states.getLast()));
			// setModel rebuilds and refreshes the canvass.
			context.getContainer().setModel((AbstractOrgChartModel) ois.readObject());
			context.setDirty(true);
			context.notifyActions();
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
		}
	}
	
	private void keepState() {
		AbstractOrgChartModel model = context.getModel();
		if(model == null) return;
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bytes);
			oos.writeObject(model);
			oos.close();
			byte[] state = bytes.toByteArray();
			if(states.isEmpty() || context.isDirty() && !Arrays.equals(state, states.getLast())) {
				states.add(state);
			} else if(!context.isDirty()) {
				states.set(states.size() - 1, state);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
