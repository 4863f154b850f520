/*
 * Singleton bean that holds one Random instance for mocked data.
 */
package at.plandata.rdv4m_mobile.util;

import java.util.Random;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class Mocker {

    private Random r = new Random();

}
