/*
 * Adapts the org chart editor to the client page framework as a data control. bind connects the
 * ControlBinder and creates the IDEPanel once; later property changes then fetch the bound value
 * and hand it to the panel as the model. Errors from that update are shown to the user instead of
 * propagating.
 */
package com.ralvotra.orgchart.ide;

import com.ralvotra.client.IDataControl;
import com.ralvotra.client.PageContext;
import com.ralvotra.client.control.ControlBinder;
import com.ralvotra.client.control.PropertyInfo;
import com.ralvotra.client.util.MessageBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.LayoutManager;
import java.beans.PropertyChangeEvent;

import javax.swing.JPanel;

public class XOrgChart extends JPanel implements IDataControl {

	/**
	 * Resolves the bound property and its dependencies by this control's name.
	 */
	private ControlBinder binder = new ControlBinder(this);
	/**
	 * Created on the first bind and reused on later binds.
	 */
	private IDEPanel panel;
	
	public XOrgChart() {
		super.setLayout(new BorderLayout());		
	}
	
	public void setLayout(LayoutManager mgr) {
		//ignored so the BorderLayout set in the constructor stays
	}
	
	public String[] getDepends() {
		return binder.getDepends();
	}

	public void setDepends(String[] depends) {
		binder.setDepends(depends);
	}
	/**
	 * Update handlers are not supported, so both getters return null and both setters discard the
	 * value.
	 */
	public String getOnbeforeUpdate() {
		return null;
	}

	public void setOnbeforeUpdate(String handler) {
		//do nothing
	}

	public String getOnafterUpdate() {
		return null;
	}

	public void setOnafterUpdate(String handler) {
		//do nothing
	}

	public Component getComponent() {
		return this;
	}

	public void unbind(PageContext ctx) {
		binder.unbind(ctx);
	}
	
	public void bind(PageContext ctx) throws Exception {
		// The name must be copied before bind so the binder resolves the right property.
		binder.setName(getName());
		binder.bind(ctx);		
		if(panel == null) {
			panel = new IDEPanel(); 
			add(panel);
		}		
	}

	/**
	 * Any failure, such as a missing model, is shown in a message box instead of being thrown.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		try {
			updateComponentValue();
		} catch(Exception ex) {
			MessageBox.err(ex, this);
		}
	}
	
	/**
	 * Requires bind to have run first, since panel is created there; a null value throws, and a
	 * value that is not an AbstractOrgChartModel fails the cast.
	 */
	public void updateComponentValue() throws Exception {		
		PropertyInfo info = binder.getPropertyInfo();
		Object value = (info != null)? info.getValue() : null;
		if(value==null) {
			throw new NullPointerException(AbstractOrgChartModel.class.getSimpleName()+" is required");
		}
		
		AbstractOrgChartModel model = (AbstractOrgChartModel)value;		
		panel.setModel(model);		
	}	
}
